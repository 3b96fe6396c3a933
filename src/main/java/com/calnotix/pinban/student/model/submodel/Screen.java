/*
 * Banner or full-screen item that opens a page when it is tapped. clickBanner does nothing unless
 * both img_url and target_url are non-empty. It then picks a screen by json_value.type: 1 and 4
 * open the company or teacher answer screens with the teacher id and price, 2 opens the class list
 * in one-price mode, 3 opens a class detail, and 5 opens a web view of target_url. Any other type
 * starts nothing.
 */
package com.calnotix.pinban.student.model.submodel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calnotix.pinban.student.activity.AnswerCompanyActivity;
import com.calnotix.pinban.student.activity.AnswerTeacherActivity;
import com.calnotix.pinban.student.activity.ClassDetailActivity;
import com.calnotix.pinban.student.activity.ClassListNewActivity;
import com.calnotix.pinban.student.activity.WebViewActivity;

public class Screen {
	public String img_url;// 图片路径
	public String target_url;// 链接路径
	public String synopsis;// 简介（分享时候描述内容，调起native时候取值）
	public String title;// 标题
	public String second;//秒数

	public BannerJsonValue json_value;

	public void clickBanner(Context context) {
		// Both fields are required even for types 1 to 4, which never read target_url.
		if (TextUtils.isEmpty(img_url) || TextUtils.isEmpty(target_url)) {
			return;
		}

		Intent intent = null;
		// 按json_value.type跳转到对应页面
		switch (json_value.type) {
		case 1:
			intent = new Intent(context, AnswerCompanyActivity.class);
			intent.putExtra("teacher_id", json_value.id);
			intent.putExtra("jump_from", "jump_from_order_detail");
			intent.putExtra("price", json_value.price);
			break;
		case 2:
			intent = new Intent(context, ClassListNewActivity.class);
			intent.putExtra("is_one_price", "1");
			break;
		case 3:
			intent = new Intent(context, ClassDetailActivity.class);
			intent.putExtra("class_id", json_value.id);
			break;
		case 4:
			intent = new Intent(context, AnswerTeacherActivity.class);
			intent.putExtra("teacher_id", json_value.id);
			intent.putExtra("jump_from", "jump_from_order_detail");
			intent.putExtra("price", json_value.price);
			break;
		case 5:
			intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("content", synopsis);
			intent.putExtra("url", target_url);
			break;
		default:
			break;
		}

		// The intent stays null for an unmatched type, such as 0 or 6, so no activity starts.
		if (intent != null) {
			context.startActivity(intent);
		}

	}
}
