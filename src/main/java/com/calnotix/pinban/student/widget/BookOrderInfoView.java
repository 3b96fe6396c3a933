/*
 * Inflates a form for a student's name, sex and age, and turns it into a Student record for a
 * given phone number. checkInfo validates the trimmed name and age and shows a toast for the first
 * problem it finds. getStudent bundles the current field values without checking them, so a caller
 * needing valid data calls checkInfo first.
 */
package com.calnotix.pinban.student.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.model.Student;
import com.calnotix.pinban.student.utils.ToastUtils;

public class BookOrderInfoView extends LinearLayout {

    EditText bookOrderStudentName;
    RadioButton bookOrderRadioMan;
    RadioButton bookOrderRadioWoman;
    RadioGroup bookOrderRadioGroup;
    EditText bookOrderAge;

    public BookOrderInfoView(Context context) {
        super(context);
        init(context);
    }

    public BookOrderInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_book_order_info, this);
        bookOrderStudentName = (EditText) findViewById(R.id.book_order_student_name);
        bookOrderRadioMan = (RadioButton) findViewById(R.id.book_order_radio_man);
        bookOrderRadioWoman = (RadioButton) findViewById(R.id.book_order_radio_woman);
        bookOrderRadioGroup = (RadioGroup) findViewById(R.id.book_order_radio_group);
        bookOrderAge = (EditText) findViewById(R.id.book_order_age);
    }

    /**
     * Checks run in order and stop at the first failure, so at most one toast is shown; the age
     * text is parsed as an integer and a value of 0 is rejected, and true is returned only when
     * every check passes.
     */
    public boolean checkInfo() {
        if (TextUtils.isEmpty(getStudentName())) {
            ToastUtils.showTextToast("名字不能为空");
        } else if (TextUtils.isEmpty(getStudentAge())) {
            ToastUtils.showTextToast("年龄不能为空");
        } else if (Integer.valueOf(getStudentAge()) == 0) {
            ToastUtils.showTextToast("年龄最小为1");
        } else {
            return true;
        }
        return false;
    }

    public String getStudentName() {
        // Trimmed, so a name of only spaces counts as empty in checkInfo.
        return bookOrderStudentName.getText().toString().trim();
    }

    public String getSex() {
        // Returns "1" when the male button is checked and "2" otherwise, including when neither
        // button is checked.
        if (bookOrderRadioMan.isChecked()) {
            //男
            return "1";
        } else {
            //女
            return "2";
        }
    }

    public String getStudentAge() {
        return bookOrderAge.getText().toString().trim();
    }

    public Student getStudent(String phone) {
        Student student = new Student();
        student.age = getStudentAge();
        student.sex = getSex();
        student.name = getStudentName();
        student.phone = phone;
        return student;
    }
}
