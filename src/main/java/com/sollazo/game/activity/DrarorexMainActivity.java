/*
 * Hosts the account and login screens in one container and shows one fragment at a time. initViews
 * picks the first screen from an intent extra. Each switch method creates its fragment once and
 * hands it to switchFragment, which adds it on first use or shows it later, hiding the fragment
 * held in currentFragment. onLoginResult then shows the activation prompt or the guest-upgrade
 * tips, or ends the login through SDKManager and closes the activity. Dialog buttons either switch
 * to another fragment or end the login and finish.
 */
package com.sollazo.game.activity;

import android.app.Dialog;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.view.View;

import com.sollazo.game.R;
import com.sollazo.game.base.DrarorexBaseActivity;
import com.sollazo.game.dialog.DrarorexCommomDialog;
import com.sollazo.game.dialog.DrarorexTipsDialog;
import com.sollazo.game.dialog.TipsDialog;
import com.sollazo.game.fragment.DrarorexAccountBindFragment;
import com.sollazo.game.fragment.DrarorexAccountFragment;
import com.sollazo.game.fragment.DrarorexAccountListFragment;
import com.sollazo.game.fragment.DrarorexActivationFragment;
import com.sollazo.game.fragment.DrarorexAutoLoginFragment;
import com.sollazo.game.fragment.DrarorexMainFragment;
import com.sollazo.game.fragment.DrarorexPhoneBindFragment;
import com.sollazo.game.fragment.DrarorexVerifCodeFragment;
import com.sollazo.game.utils.CommUtil;
import com.sollazo.game.utils.JumpwsSDkLoger;
import com.sollazo.game.utils.ResourseIdUtils;
import com.sollazo.game.utils.SpUtils;
import com.sollazo.game.utils.ViewEnum;
import com.sollazo.game.verify.SDKManager;

/**
 * @Description: 主界面Activity,负责根据需要切换Fragment
 */
public class DrarorexMainActivity extends DrarorexBaseActivity {
	/**
	 * Each fragment field is filled on its first switch and reused afterwards, so returning to a
	 * screen shows the same instance with whatever state it kept.
	 */
	private Fragment drarorexMainFragment;
	private Fragment drarorexAccountFragment;
	private Fragment drarorexPhoneBindFragment;
	private Fragment drarorexAccountBindFragment;
	private Fragment drarorexVerifCodeFragment;
	private Fragment drarorexAccountListFragment;
	private Fragment drarorexAutoLoginFragment;
	private Fragment drarorexActivationFragment;
	/**
	 * The visible fragment; switchFragment hides it before showing the next one. It is null only
	 * before the first switch.
	 */
	private Fragment currentFragment;
	private int viewType;
	private String accountName;
	private int accountType;

	@Override
	protected int getLayoutId() {
		return ResourseIdUtils.getLayoutId(this, "drarorex_layout_main");
	}

	@Override
	protected void initViews() {
		// Falls back to 1 when the extra is absent. A value matching none of the ViewEnum cases
		// below switches nothing, leaving the content container empty.
		viewType = getIntent().getIntExtra("'ViewType", 1);
		if (viewType == ViewEnum.MAINVIEW.value())
			switchDrarorexMainFragment();
		else if (viewType == ViewEnum.BINDPHONE.value())
			switchDrarorexPhoneBindFragment();
		else if (viewType == ViewEnum.ACCOUNTLISTVIEW.value())
			switchDrarorexAccountListFragment();
		else if (viewType == ViewEnum.AUTOLOGINVIEW.value())
			switchDrarorexAutoLoginFragment();
		else if (viewType == ViewEnum.ACTIVATIONVIEW.value())
			switchDrarorexActivationFragment();
	}

	@Override
	protected void initListener() {
	}

	/**
	 * The returned transaction has already been committed whenever the activity is usable, so a
	 * caller committing it again would get an IllegalStateException from the support library.
	 */
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public FragmentTransaction switchFragment(Fragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// The four ids are the enter, exit, pop-enter and pop-exit animations, looked up by
		// resource name at runtime.
		transaction.setCustomAnimations(ResourseIdUtils.getAnimId(this, "drarorex_slide_in_left"),
				ResourseIdUtils.getAnimId(this, "drarorex_slide_out_left"),
				ResourseIdUtils.getAnimId(this, "drarorex_slide_in_right"),
				ResourseIdUtils.getAnimId(this, "drarorex_slide_out_right"));

		// The tag is the fragment's class name, so a class is added under its tag only once. Later
		// calls for an added fragment take the show path instead of adding it a second time.
		if (!fragment.isAdded() && fm.findFragmentByTag(fragment.getClass().getName()) == null) {
			if (currentFragment != null)
				transaction.hide(currentFragment);
			transaction.add(ResourseIdUtils.getId(this, "drarorex_content"), fragment, fragment.getClass().getName());
		} else {
			if (currentFragment != null)
				transaction.hide(currentFragment).show(fragment);
			else
				transaction.show(fragment);
		}

		// Updated before the commit check, so it changes even when the transaction is not
		// committed.
		currentFragment = fragment;
		// commitAllowingStateLoss lets the switch happen after state has been saved.
		// executePendingTransactions applies it right away, so the fragment is attached when the
		// caller continues.
		if (isActivityEnable() && fragment != null) {
			transaction.commitAllowingStateLoss();
			fm.executePendingTransactions();
		}

		return transaction;
	}

	/**
	 * isDestroyed needs API 17, which is why this method and switchFragment carry the annotation.
	 */
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	private boolean isActivityEnable() {
		return this != null && !isDestroyed() && !isFinishing();
	}

	/**
	 * This method and the seven switch methods after it follow one pattern: create the fragment
	 * through newInstance on the first call, then switch to the cached instance.
	 */
	public void switchDrarorexMainFragment() {
		if (drarorexMainFragment == null)
			drarorexMainFragment = DrarorexMainFragment.newInstance();
		switchFragment(drarorexMainFragment);
	}

	public void switchDrarorexVerifCodeFragment() {
		if (drarorexVerifCodeFragment == null)
			drarorexVerifCodeFragment = DrarorexVerifCodeFragment.newInstance();
		switchFragment(drarorexVerifCodeFragment);
	}

	public void switchDrarorexAccountFragment() {
		if (drarorexAccountFragment == null)
			drarorexAccountFragment = DrarorexAccountFragment.newInstance();
		switchFragment(drarorexAccountFragment);
	}

	public void switchDrarorexPhoneBindFragment() {
		if (drarorexPhoneBindFragment == null)
			drarorexPhoneBindFragment = DrarorexPhoneBindFragment.newInstance();
		switchFragment(drarorexPhoneBindFragment);
	}

	public void switchDrarorexAccountBindFragment() {
		if (drarorexAccountBindFragment == null)
			drarorexAccountBindFragment = DrarorexAccountBindFragment.newInstance();
		switchFragment(drarorexAccountBindFragment);
	}

	public void switchDrarorexAccountListFragment() {
		if (drarorexAccountListFragment == null)
			drarorexAccountListFragment = DrarorexAccountListFragment.newInstance();
		switchFragment(drarorexAccountListFragment);
	}
	
	public void switchDrarorexAutoLoginFragment(){
		if(drarorexAutoLoginFragment==null)
			drarorexAutoLoginFragment = DrarorexAutoLoginFragment.newInstance();
		switchFragment(drarorexAutoLoginFragment);
	}
	
	public void switchDrarorexActivationFragment(){
		if(drarorexActivationFragment==null)
			drarorexActivationFragment=DrarorexActivationFragment.newInstance();
		switchFragment(drarorexActivationFragment);
	}

	/**
	 * accType 1 gives the phone-account message, which includes the password. Any other value
	 * gives a message without it. Closing the dialog finishes the activity.
	 */
	public void ShowBindAccountPassword(String accName, int accType, String password) {
		String message = null;
		if (accType == 1)
			message = "您已成功将游客账号升级为手机账号:" + accName + "密码为:" + password + ",以后请使用" + accName + "账号登陆游戏";
		else
			message = "您已成功将游客账号升级为跳跃账号:" + accName + ",以后请使用" + accName + "账号登陆游戏";
		DrarorexTipsDialog mDrarorexTipsDialog = new DrarorexTipsDialog(this, R.style.drarorex_dialog, message,
				new DrarorexTipsDialog.OnCloseListener() {
					@Override
					public void onClick(Dialog dialog) {
						dialog.dismiss();
						DrarorexMainActivity.this.finish();
					}
				});
		mDrarorexTipsDialog.setCommomButton("我知道了").show();
	}
	@Override
	public void processClick(View view) {
		
	}

	/**
	 * There are three outcomes. If the account is not activated, the activation prompt opens and
	 * the activity stays. If it is a guest account, its name is saved under
	 * "quick_accountname_key" and the upgrade tips are offered. Otherwise the login process is
	 * finished with false and the activity closes.
	 */
	public void onLoginResult() {
		if (!SDKManager.getInstance().isActivation())
			showActivationPrompt();
		else{
		if (SDKManager.getInstance().isTouristAccount()) {
			SpUtils.putString(DrarorexMainActivity.this, "quick_accountname_key", SDKManager.getInstance().getAccountName());
			showTipsDialog();
		} else {
			SDKManager.getInstance().finishLoginProcess(this, false);
			finish();
		}
		}
	}

	/**
	 * Confirm opens the phone-bind fragment and keeps the activity open. Cancel finishes the login
	 * process with false, dismisses the dialog and closes the activity.
	 */
	private void showDialog() {
		// Returning here avoids creating and showing a dialog over an activity that is already
		// finishing.
		if (isFinishing()) {
			return;
		}
		DrarorexCommomDialog mCommomDialog = new DrarorexCommomDialog(DrarorexMainActivity.this,
				ResourseIdUtils.getStyleByName(DrarorexMainActivity.this, "drarorex_dialog"), "为保障你的游戏数据安全,建议进入游戏后尽快升级为跳跃账号,以免因刷机等原因导致游戏数据丢失!",
				new DrarorexCommomDialog.OnCloseListener() {

					@Override
					public void onClick(Dialog dialog, boolean confirm) {
						if (confirm) {
							JumpwsSDkLoger.i("DrarorexMainActivity", "-------------------确定按钮");
							switchDrarorexPhoneBindFragment();
							dialog.dismiss();

						} else {
							JumpwsSDkLoger.i("DrarorexMainActivity", "-------------------取消按钮");
							SDKManager.getInstance().finishLoginProcess(DrarorexMainActivity.this, false);
							dialog.dismiss();
							DrarorexMainActivity.this.finish();
						}
					}
				}).setTitle("提示").setNegativeButton("暂不升级").setPositiveButton("去升级");
		mCommomDialog.show();
	}

	private void showTipsDialog() {
		if (isFinishing()) {
			return;
		}
		// The arguments are the full tip text, the text of its pressable part (both taken from
		// string resources by name) and a colour resource name used for styling.
		SpannableString content = CommUtil.getSpannableString(this,
				getResources().getString(ResourseIdUtils.getStringId(this, "drarorex_bind_account_tips")),
				getResources().getString(ResourseIdUtils.getStringId(this, "drarorex_bind_account_pressed")),
				"drarorex_deep_orange");
		// Reports event code 6012 to SDKManager each time the guest-upgrade prompt is opened.
		SDKManager.getInstance().onEventResult(6012, "打开游客账号转正提示界面");
		TipsDialog mTipsDialog = new TipsDialog(DrarorexMainActivity.this, R.style.drarorex_dialog, content,
				new TipsDialog.OnCloseListener() {

					@Override
					public void onConfirmClick(Dialog dialog) {
						JumpwsSDkLoger.i("DrarorexMainActivity", "-------------------确定按钮");
						switchDrarorexPhoneBindFragment();
						dialog.dismiss();
					}

					@Override
					public void onCancelClick(Dialog dialog) {
						JumpwsSDkLoger.i("DrarorexMainActivity", "-------------------取消按钮");
						SDKManager.getInstance().finishLoginProcess(DrarorexMainActivity.this, false);
						dialog.dismiss();
						DrarorexMainActivity.this.finish();
					}
				});
		mTipsDialog.setCloseContent("暂时跳过").setCommomButton("账号绑定");
		mTipsDialog.show();

	}

	/**
	 * Neither button finishes the activity. Confirm opens the activation fragment, and cancel
	 * returns to the main fragment so the user can log in again.
	 */
	public void showActivationPrompt() {
		DrarorexCommomDialog mCommomDialog = new DrarorexCommomDialog(DrarorexMainActivity.this,
				ResourseIdUtils.getStyleByName(DrarorexMainActivity.this, "drarorex_dialog"), "游戏需要激活才能登录,您的账号尚未激活,是否前往激活?",
				new DrarorexCommomDialog.OnCloseListener() {

					@Override
					public void onClick(Dialog dialog, boolean confirm) {
						if (confirm) {
							switchDrarorexActivationFragment();
							dialog.dismiss();

						} else {
							dialog.dismiss();
							switchDrarorexMainFragment();
						}
					}
				}).setTitle("提示").setNegativeButton("取消").setPositiveButton("去激活");
		mCommomDialog.show();
	}
	/**
	 * Shows a fixed message with the same buttons and outcomes as showTipsDialog. Confirm reopens
	 * the phone-bind fragment so another number can be entered, and skip ends the login and closes
	 * the activity.
	 */
	public void showAccontExistsDialog(){
		TipsDialog mTipsDialog = new TipsDialog(DrarorexMainActivity.this, R.style.drarorex_dialog, "您输入的手机账号已存在,请重新输入其他手机号进行绑定",
				new TipsDialog.OnCloseListener() {

					@Override
					public void onConfirmClick(Dialog dialog) {
						JumpwsSDkLoger.i("DrarorexMainActivity", "-------------------确定按钮");
						switchDrarorexPhoneBindFragment();
						dialog.dismiss();
					}

					@Override
					public void onCancelClick(Dialog dialog) {
						JumpwsSDkLoger.i("DrarorexMainActivity", "-------------------取消按钮");
						SDKManager.getInstance().finishLoginProcess(DrarorexMainActivity.this, false);
						dialog.dismiss();
						DrarorexMainActivity.this.finish();
					}
				});
		mTipsDialog.setCloseContent("暂时跳过").setCommomButton("账号绑定");
		mTipsDialog.show();
	}
}
