package com.calnotix.pinban.student.model.submodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ClassInfoModel {
	public String id;// 主键ID
	public String name;// 班级名称
	public String class_type;// 训练类型
	public String training_time;// 培训时长
	public String join_num;// 已报名人数
	public String max_num;// 探课培训人数上限
	public String price;// 价格
	public String description;// 班级描述
	public String graduation_school;// 毕业院校
	public List<String> img_list;// 相关图片地址
	public String head_url;// 老师头像地址
	public String signature;// 老师个推语
	public String longitude;// 经度
	public String latitude;// 纬度
	public String training_address;// 训练地址
	public String discuss_num;// 讨论数
	public String assessment_num;// 评论数
	/**
	 * class_status and class_state are separate fields; keep both.
	 */
	public String class_status;// 是否约课
	public String favorites_status;// 是否收藏
	public String city;// 所在城市
	/**
	 * Three separate averages, all held as strings; parse before showing or comparing.
	 */
	public String score_a;// 平均分数
	public String score_b;// 平均分数
	public String score_c;// 平均分数
	public String class_state;// 班级状态
	public String teacher_name;// 教练姓名
	public String img_url;// 老师图片
	public String switchboard; // 教练电话
	public String teacher_age; // 老师教龄
	public String area;// 所在区县
	public String teaching_num;// 训练数
	public String teacher_sex;// 老师性别
	public String teacher_id;// 老师id
	public String html_url;// 班级路径

	public List<TrainingSet> training_set;// 训练集合
	public List<ClassList> class_list;// 所有班级
	public List<TrainingStudent> training_student;

	public static class ClassList {
		public String id;
		public String name; //班级名称
		public String class_type;// 训练类型
		public String price;// 价格
		public String area;// 所在区县
		public String city;// 所在城市
		public String training_address;// 训练地址
		public String html_url;// 班级路径
		public String img_url;// 老师头像地址
		public String course_name;// 课程名称
		public String distance;// 距离
		public String nick_name;// 所属机构
		public String is_sale; //折扣状态
		public String join_num;// 已报名人数
		public String training_time;// 培训时长
		public String teaching_num;// 教龄
	}

	public static class TrainingSet {
		public String training_time;// 培训日期
		public String training_content;// 培训内容描述
	}

	/**
	 * Parcelable so a student can be written to and rebuilt from a Parcel.
	 */
	public static class TrainingStudent implements Parcelable {
		public String name;// 训练试听学员名称
		public String phone;// 学员电话
		public String sex;// 学员性别
		public String age;// 学员年龄

		@Override
		public int describeContents() {
			// No file descriptors are written, so no content flags are set.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Write order must match createFromParcel: name, phone, sex, age. A new field goes at
			// the same position in both, or values shift into the wrong fields.
			dest.writeString(name);
			dest.writeString(phone);
			dest.writeString(sex);
			dest.writeString(age);
		}

		public static final Creator<TrainingStudent> CREATOR = new Creator<TrainingStudent>() {
			@Override
			public TrainingStudent createFromParcel(Parcel source) {
				// Reads happen in exactly the order writeToParcel wrote them.
				TrainingStudent parInfo = new TrainingStudent();
				parInfo.name = source.readString();
				parInfo.phone = source.readString();
				parInfo.sex = source.readString();
				parInfo.age = source.readString();
				return parInfo;
			}

			@Override
			public TrainingStudent[] newArray(int size) {
				return new TrainingStudent[size];
			}
		};
	}
}
