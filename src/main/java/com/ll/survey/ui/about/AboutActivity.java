/*
 * About and account screen. onCreate fills in the fixed version text, shows the submit button only
 * while the feedback box has text, and builds a tappable line with agreement and privacy links;
 * onResume shows the current user's name. Every bound click lands in onViewClicked, which switches
 * on the view id. Depending on the view, it goes back, submits feedback through the presenter,
 * opens the help page, checks for updates, opens login, or walks through the logout and
 * delete-account dialogs. The view fields are filled by AboutActivity_ViewBinding and the injected
 * fields by AboutActivityMembersInjector; all of them must be set before onCreate reads them.
 */
package com.ll.survey.ui.about;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ll.survey.R;
import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.model.entity.user.User;
import com.ll.survey.cmpts.utils.AppUpdateUtils;
import com.ll.survey.cmpts.utils.LinkSpan;
import com.ll.survey.cmpts.utils.SpanUtils;
import com.ll.survey.push.PushManager;
import com.ll.survey.preferences.AppPreferences;
import com.ll.survey.ui.base.BaseActivity;
import com.ll.survey.ui.base.LifecycleCallbacks;
import com.ll.survey.ui.login.LoginActivity;
import com.ll.survey.ui.web.WebviewActivity;

import javax.inject.Inject;

public class AboutActivity extends BaseActivity {

	ImageButton mIbBack;
	Button mBtnSubmit;
	TextView mBtnLogout;
	EditText etFeedback;
	Switch swNightMode;
	TextView btnDonate;
	TextView tvAbout;
	TextView tvUserName;
	TextView tvProType;
	TextView tvProExpiresTime;
	TextView tvPrivacy;

	@Override
	public int getLayoutId() {
		return R.layout.activity_about;
	}

	/**
	 * The three injected fields stay package-private because AboutActivityMembersInjector assigns
	 * them directly.
	 */
	@Inject
	ParseApi apiService;
	@Inject
	AppPreferences appUpdateStore;
	@Inject
	AboutPresenter presenter;

	@Override
	public LifecycleCallbacks getPresenter() {
		return presenter;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tvAbout.setText("1.11.0");

		etFeedback.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// GONE rather than INVISIBLE, so the hidden button takes no layout space. The
				// check runs on every edit, including deleting back to empty.
				mBtnSubmit.setVisibility(TextUtils.isEmpty(charSequence) ? View.GONE : View.VISIBLE);
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});

		SpanUtils.with(tvPrivacy)
				.append("《用户协议》").setClickSpan(new LinkSpan("https://app.example/agreement", "用户协议"))
				.append("与")
				.append("《隐私政策》").setClickSpan(new LinkSpan("https://app.example/privacy", "隐私政策"))
				.create();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Posting defers the update to the UI message queue until after onResume returns. When the
		// presenter is null or no user is logged in, nothing is set and the previous text stays.
		tvAbout.post(new Runnable() {
			@Override
			public void run() {
				if (presenter != null && presenter.dataStore.isLoggedIn()) {
					User user = presenter.dataStore.getCurrentUser();
					if (user.isAnonymous()) {
						tvUserName.setText("匿名用户");
					} else {
						tvUserName.setText(user.getNickname());
					}
				}
			}
		});
	}

	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ibBack:
				finish();
				break;
			case R.id.btnSubmit:
				presenter.submitFeedback();
				break;
			case R.id.btnTuGeCao:
				WebviewActivity.start(AboutActivity.this, "https://support.qq.com/product/135049", "帮助与反馈");
				break;
			case R.id.btnCheckUpdate:
				AppUpdateUtils.checkForUpdate(this, apiService, appUpdateStore, true);
				break;
			case R.id.tvUserName:
				// Tapping the name opens login only when logged out; a tap while logged in does
				// nothing.
				if (!presenter.dataStore.isLoggedIn()) {
					startActivity(new Intent(this, LoginActivity.class));
				}
				break;
			case R.id.btnLogout:
				if (presenter.dataStore.isLoggedIn()) {
					// Anonymous users see a warning that their data can't be recovered after
					// logout. Here the negative button performs logout and the positive one
					// cancels. The neutral button closes this dialog and opens the delete-account
					// confirmation.
					new MaterialAlertDialogBuilder(this, R.style.AppTheme_MaterialComponents_MaterialAlertDialog)
							.setTitle("退出登录")
							.setMessage(
									presenter.dataStore.getCurrentUser()
										.isAnonymous() ? "当前为匿名用户，退出登录后所有数据将无法恢复"
										: "请确认是否要退出登录")
							.setNeutralButton("删除账号", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									showDeleteAccountDialog();
								}
							})
							.setPositiveButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).setNegativeButton("退出登录", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Push accounts are cleared before dataStore.logout ends the session,
							// and then the screen closes.
							PushManager.clearAccounts(getApplicationContext());
							presenter.dataStore.logout();
							finish();
						}
					}).create().show();
				}
				break;
		}
	}

	/**
	 * A second confirmation before presenter.deleteAccount runs. As in the logout dialog, the
	 * destructive action sits on the negative button and cancel on the positive one.
	 */
	private void showDeleteAccountDialog() {
		new MaterialAlertDialogBuilder(this, R.style.AppTheme_MaterialComponents_MaterialAlertDialog)
				.setTitle("删除账号")
				.setMessage("我们将会删除您的账号以及账号下的所有数据，并且无法恢复")
				.setNegativeButton("确定删除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						presenter.deleteAccount();
					}
				})
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create().show();
	}
}
