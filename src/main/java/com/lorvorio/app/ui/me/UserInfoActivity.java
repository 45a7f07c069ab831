/*
 * Edits the current user's profile fields. onCreate fills the views from AppConfig's cached user.
 * Each onClickN handler opens a picker or dialog; on a choice, it writes the value into the shared
 * BaseRequest, updates the view, saves the value into the cached user with
 * AppConfig.setCurrentUser, and sends the request with IdCardVerifyRequest.doActionSilently. The
 * avatar takes a longer path: a gallery pick, then OssUploader, then avatarCallback, which stores
 * the uploaded URL and sends the request.
 */
package com.lorvorio.app.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.lorvorio.app.R;
import com.lorvorio.app.bean.AddressBean;
import com.lorvorio.app.bean.BaseRequest;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.plugin.EventBusPoster;
import com.lorvorio.app.plugin.OssUploader;
import com.lorvorio.app.request.SilentSubscriber;
import com.lorvorio.app.network.request.IdCardVerifyRequest;
import com.lorvorio.app.ui.dialog.EditInfoDialog;
import com.lorvorio.app.ui.dialog.HometownDialog;
import com.lorvorio.app.ui.dialog.SexDialog;
import com.lorvorio.app.ui.view.gallery.GalleryHelper;
import com.lorvorio.app.util.TimeUtils;
import com.lorvorio.app.image.ImageLoader;

import java.util.Date;
import java.util.List;

public class UserInfoActivity extends BaseFragmentActivity {
	/**
	 * One request object lives for the whole screen, so values set by earlier edits remain on it
	 * when a later edit sends it.
	 */
	BaseRequest request = new BaseRequest();
	TextView nameView;
	TextView detailsView;

	public static void start(Context context) {
		launchByClass(context, UserInfoActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);

		setupTitleBack();
		setTitleText("");

		nameView = findViewById(R.id.user_name);
		detailsView = findViewById(R.id.details);

		// With no cached user, every field keeps its layout default.
		UserBean user = AppConfig.getCurrentUser();
		if (user != null) {
			nameView.setText(user.getName());
			detailsView.setText(user.getDetails());
			((TextView) findViewById(R.id.date)).setText(TimeUtils.formatDate(user.getBirthday()));
			((TextView) findViewById(R.id.hometown)).setText(user.getHometown());
			ImageLoader.loadUrlWithPlaceholder(findViewById(R.id.icon), user.getHeader(),
					R.mipmap.ic_user_header);

			// The sex is cached as a string; a null or non-numeric value makes parseInt throw
			// NumberFormatException, which leaves the sex view unset.
			try {
				updateSexView(Integer.parseInt(user.getSex()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Picks one image from the gallery; the result goes to photoCallback and then to the upload.
	 */
	public void onClick1(View v) {
		GalleryHelper.pickSingleImage(photoCallback);
	}

	// 昵称
	public void onClick2(View v) {
		// Nickname dialog capped at 10 characters, with the current name as its hint; the bio
		// dialog below allows 30.
		new EditInfoDialog().setDialogTitle("").setMaxLength(10).setHint(nameView.getText().toString())
				.setListener(new EditInfoDialog.EditInfoCallback() {
					@Override
					public void onConfirm(String name) {
						// Empty input is ignored: nothing is displayed, cached or sent.
						if (name.length() > 0) {
							request.setUserName(name);
							nameView.setText(name);

							// The value is read back from request, so the cache and the outgoing
							// request hold the same name.
							UserBean user = AppConfig.getCurrentUser();
							user.setName(request.getUserName());
							AppConfig.setCurrentUser(user);

							new IdCardVerifyRequest(new SilentSubscriber(), UserInfoActivity.this, request)
									.doActionSilently();
						}
					}
				}).showFromActivity(this);
	}

	public void onClick3(View v) {
		new EditInfoDialog().setDialogTitle("").setMaxLength(30).setHint(detailsView.getText().toString())
				.setListener(new EditInfoDialog.EditInfoCallback() {
					@Override
					public void onConfirm(String details) {
						if (details.length() > 0) {
							request.setDetails(details);
							detailsView.setText(details);

							UserBean user = AppConfig.getCurrentUser();
							user.setDetails(request.getDetails());
							AppConfig.setCurrentUser(user);

							new IdCardVerifyRequest(new SilentSubscriber(), UserInfoActivity.this, request)
									.doActionSilently();
						}
					}
				}).showFromActivity(this);
	}

	public void onClick4(View v) {
		new SexDialog().setListener(new SexDialog.SexCallback() {
			@Override
			public void onSexSelected(int sex) {
				updateSexView(sex);
				request.setSex(sex);

				UserBean user = AppConfig.getCurrentUser();
				// Stored as a string so that onCreate can parse it back; for example, sex 2 is
				// cached as "2".
				user.setSex(String.valueOf(request.getSex()));
				AppConfig.setCurrentUser(user);

				new IdCardVerifyRequest(new SilentSubscriber(), UserInfoActivity.this, request).doActionSilently();
			}
		}).showFromActivity(this);
	}

	// 年龄
	public void onClick5(View v) {
		TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				// The birthday is sent as epoch milliseconds in a string but cached as the raw
				// long, which TimeUtils.formatDate reads in onCreate.
				request.setBirthday(String.valueOf(date.getTime()));
				((TextView) findViewById(R.id.date)).setText(TimeUtils.formatDate(date.getTime()));

				new IdCardVerifyRequest(new SilentSubscriber(), UserInfoActivity.this, request).doActionSilently();

				UserBean user = AppConfig.getCurrentUser();
				user.setBirthday(date.getTime());
				AppConfig.setCurrentUser(user);
			}
		});
		timePickerBuilder.build().show();
	}

	public void onClick6(View v) {
		HometownDialog dialog = new HometownDialog();
		// Preselects the dialog with the cached hometown; this assumes a cached user exists.
		dialog.setInitialAddress(AppConfig.getCurrentUser().getHometown());
		dialog.setListener(new HometownDialog.HometownCallback() {
					@Override
					public void onAddressSelected(List<AddressBean> addressList) {
						// Each address part is followed by a space, so the displayed and saved
						// hometown ends with a trailing space.
						StringBuilder sb = new StringBuilder();
						for (AddressBean address : addressList) {
							sb.append(address.toString()).append(" ");
						}

						TextView hometownView = findViewById(R.id.hometown);
						if (hometownView != null) {
							hometownView.setText(sb);
						}

						request.setHometown(sb.toString());
						// The code of the last address in the list is saved; an empty selection
						// leaves any earlier code on the request.
						if (addressList.size() > 0) {
							request.setHometownCode(String.valueOf(addressList.get(addressList.size() - 1).getCode()));
						}

						UserBean user = AppConfig.getCurrentUser();
						user.setHometown(request.getHometown());
						user.setHometownCode(request.getHometownCode());
						AppConfig.setCurrentUser(user);

						new IdCardVerifyRequest(new SilentSubscriber(), UserInfoActivity.this, request)
								.doActionSilently();
					}
				}).showFromActivity(this);
	}

	/**
	 * Only codes 1, 2 and 0 have labels; any other value leaves the view's current text.
	 */
	private void updateSexView(int sex) {
		TextView sexView = findViewById(R.id.sex);
		switch (sex) {
		case 1:
			sexView.setText("");
			break;
		case 2:
			sexView.setText("");
			break;
		case 0:
			sexView.setText("");
			break;
		}
	}

	/**
	 * A failed pick does nothing. On success, only the first picked photo is uploaded.
	 */
	GalleryFinal.OnHanlderResultCallback photoCallback = new GalleryFinal.OnHanlderResultCallback() {

		@Override
		public void onHanlderFailure(int requestCode, String errorMsg) {

		}

		@Override
		public void onHanlderSuccess(int requestCode, List<PhotoInfo> pickedList) {
			OssUploader.uploadHeader(pickedList.get(0).getPhotoPath(), avatarCallback);
		}
	};
	OssUploader.UploadCallback avatarCallback = new OssUploader.UploadCallback() {
		@Override
		public void onSuccess(List<String> paths) {
			// The first uploaded path becomes the avatar URL, both in the request and in the
			// cached user.
			request.setAvatarUrl(paths.get(0));

			UserBean user = AppConfig.getCurrentUser();
			user.setHeader(request.getAvatarUrl());
			AppConfig.setCurrentUser(user);

			new IdCardVerifyRequest(new SilentSubscriber(), UserInfoActivity.this, request).doActionSilently();

			ImageLoader.loadUrlWithPlaceholder(findViewById(R.id.icon), user.getHeader(),
					R.mipmap.ic_user_header);
			// Notifies event-bus subscribers with a newly created UserBean after the avatar has
			// been saved.
			EventBusPoster.postUser(new UserBean());
		}
	};
}
