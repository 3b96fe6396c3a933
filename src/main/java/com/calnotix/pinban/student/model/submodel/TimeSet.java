/*
 * One bookable day with its week label and its time slots. Each slot pairs a time string with an
 * integer status.
 */
package com.calnotix.pinban.student.model.submodel;

import java.util.List;

public class TimeSet {
    public String date;// 用户选择日期
    public String week;
    public List<Times> time;
    public static class Times{
        public int status;
        public String time;
    }
}
