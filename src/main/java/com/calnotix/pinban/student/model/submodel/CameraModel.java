/*
 * Flat record for a camera-equipped room: its location, stream addresses in RTMP and HTTP form,
 * coordinates, price and head counts. All of these values are held as strings, numbers included.
 */
package com.calnotix.pinban.student.model.submodel;

public class CameraModel {
	public String id;
	public String address;
	public String room_url;
	public String camera_rtmp;
	public String camera_http;
	public String title;
	public String remarks;
	public String other;
	public String longitude;
	public String latitude;
	public String price;
	public String course_name;
	public String distance;
	public String max_num;
	public String number;
	public String look_num;
}
