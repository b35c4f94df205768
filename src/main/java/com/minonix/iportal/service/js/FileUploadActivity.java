/*
 * Lets the user pick local files and returns the first chosen file's path to the caller as the
 * activity result. Setup runs once file permissions are settled: it creates the file store, shows
 * a native-file fragment and wires the send button. The selection lives in static state,
 * fileItemSelectList plus the FileUtil size and count totals, and a change is announced through
 * MsgFilesSelectEvent on the Otto bus. This activity listens only between onResume and onPause.
 * Sending checks the network when local files are chosen, builds ChatFile entries, sets RESULT_OK
 * and exits, and exitActivity clears the static selection so the next opening starts empty.
 */
package com.minonix.iportal.service.js;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.squareup.otto.Subscribe;
import com.minonix.iportal.R;
import com.minonix.iportal.SudyActivity;
import com.minonix.iportal.SudyFragment;
import com.minonix.iportal.db.msg.FileItem;
import com.minonix.iportal.db.msg.content.obj.ChatFile;
import com.minonix.iportal.events.BusProvider;
import com.minonix.iportal.events.MsgFilesSelectEvent;
import com.minonix.iportal.msg.file.MsgFilesNativeFragment;
import com.minonix.iportal.msg.file.MsgFilesNetFragment;
import com.minonix.iportal.util.FileUtil;
import com.minonix.iportal.util.PermissionsUtil;
import com.minonix.iportal.util.SettingManager;
import com.minonix.iportal.util.SeuMobileUtil;
import com.minonix.iportal.util.SeuUtil;

import java.util.ArrayList;

public class FileUploadActivity extends SudyActivity {
	private SudyFragment currentFragment;
	private MsgFilesNativeFragment msgNativeFragment;
	private MsgFilesNetFragment msgFileNetFragment;

	private RelativeLayout action_common_two;
	private LinearLayout rightActionBar;
	private LinearLayout leftActionBar;
	private TextView centerText;
	private ImageView leftImage;


	public static final int FROM_TYPE_1 = 1;
	public static final int FROM_TYPE_2 = 2;
	/**
	 * Static, so the value outlives this activity and is shared with every class that reads it.
	 */
	public static int fromType = FROM_TYPE_1;

	public static boolean isEdit = false;

	/**
	 * Static list shared with the file fragments. It lasts across activity instances until
	 * clearData empties it in exitActivity.
	 */
	public static ArrayList<FileItem> fileItemSelectList = new ArrayList<FileItem>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SettingManager.FromActivity = 0;
		// Set before any fragment is created, so the fragments see this value from their start.
		FileUtil.MSG_FILES_LIMIT = 1;
		setContentView(R.layout.activity_file_upload);

		// From Android M on, initData runs from the PermissionsUtil callback or from
		// onRequestPermissionsResult. Below M it runs at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			PermissionsUtil.checkFilePermissions(activity, new PermissionsUtil.NonePermissions2Apply() {
				@Override
				public void onNonePermissions2Apply() {
					initData();
				}
			});
		}else {
			initData();
		}

	}

	/**
	 * The order matters: the fragment must exist before initViews commits it, and initViews must
	 * find btnSend before initEvents attaches its listener.
	 */
	private void initData(){
		FileUtil.createFileStore();
		loadFragments();
		initViews();
		initEvents();
		initActionBar();
	}

	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first grant result is checked; an interrupted request brings none. After a refusal
		// or an interruption, the toast is shown and initData still runs.
		if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
			toast("权限申请失败,请手动允许后重试");
		}
		initData();

	}

	private void initActionBar() {
		ActionBar actionBar = activity.getSupportActionBar();
		actionBar.setCustomView(R.layout.actionbar_common_two);// 自定义布局
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setHomeButtonEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);

		View view = actionBar.getCustomView();

		action_common_two = (RelativeLayout) view
				.findViewById(R.id.action_common_two);
		dynamicAddSkinEnableView(action_common_two, "background",
				R.color.actionbar_bg_normal);
		leftActionBar = (LinearLayout) view
				.findViewById(R.id.left_actionbar_base);
		leftActionBar.setOnClickListener(backListener);

		dynamicAddSkinEnableView(leftActionBar, "background",
				R.drawable.app_bg);

		centerText = (TextView) view
				.findViewById(R.id.title_actionbar_base);

		rightActionBar = (LinearLayout) view
				.findViewById(R.id.right_actionbar_base);

        centerText.setText("本机文件");

		leftImage = (ImageView) findViewById(R.id.leftFun_actionbar_base);

	}

	private void loadFragments() {
		// 加载所有fragment
		loadMsgFileNativeFragment();

	}


	private void loadMsgFileNativeFragment() {
		msgNativeFragment = MsgFilesNativeFragment.newInstance();
	}

	/**
	 * commitAllowingStateLoss lets the replace go through even after the activity state is saved,
	 * for example when initData runs late from a permission result. The change may then be lost on
	 * restore. The shown fragment is kept in currentFragment.
	 */
	private void loadCurrentFragment(SudyFragment sf) {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		ft.replace(R.id.layout_for_replace, sf);
		ft.commitAllowingStateLoss();
		currentFragment = sf;
	}

	private LinearLayout deleteFilesLayout, sendFilesLayout;

	private TextView filesizeViewDelete, fileSizeViewSend;
	private TextView btnDelete, btnSend;

	private void initViews() {

		loadCurrentFragment(msgNativeFragment);
		btnSend = (TextView) findViewById(R.id.btn_send);
		fileSizeViewSend = (TextView) findViewById(R.id.filesize_textview);
		sendFilesLayout = (LinearLayout) findViewById(R.id.send_files_layout);
		sendFilesLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * 清空文件选择数据
	 */
	private static void clearData() {
		// Resets the list and both FileUtil totals together, so the send button text and the
		// selection stay in step.
		fileItemSelectList.clear();
		FileUtil.allFilesSize = 0;
		FileUtil.allFilesCount = 0;
	}

	private void initEvents() {

		btnSend.setOnClickListener(sendMsgListener);

	}

	private View.OnClickListener sendMsgListener = new View.OnClickListener() {
		public void onClick(View v) {
			// An empty selection stops here with a toast. A non-empty one goes to checkNet, which
			// decides whether a network check is needed, and the non-empty list also keeps get(0)
			// in sendFiles in range.
			if (fileItemSelectList.size() == 0) {
				toast("还未选择文件！");
				return;
			}


			checkNet();
		}
	};

	private void checkNet(){
		// Only items with isNet() false add to length. Example: local files of 1024 and 2048 bytes
		// plus one net item give length 3072, and SeuUtil.changeBtoKb turns that into the size
		// text passed to the network check.
		boolean hasLocal = false;
		long length = 0;
		for (FileItem item : fileItemSelectList) {
			if (item.isNet()) {

			} else {// 本地的
				hasLocal = true;
				length += item.getChatDocument().getFile().getSize();
			}
		}
		String size = SeuUtil.changeBtoKb(length);

		// With any local file, sending waits for SeuMobileUtil.checkNet: checkDone sends, and
		// checkFail leaves the activity open with the selection kept. With only net items,
		// sendFiles runs directly.
		if (hasLocal) {
			SeuMobileUtil.checkNet(FileUploadActivity.this,
					new SeuMobileUtil.CheckNetListener() {

						@Override
						public void checkDone() {
							sendFiles();
						}

						@Override
						public void checkFail() {
						}
					}, size);

		} else {
			sendFiles();
		}
	}


	private void sendFiles() {
		Intent data = new Intent();

		ArrayList<ChatFile> intentData = new ArrayList<>();
		// Net items get localNet 1 plus resource id, source, chat id and name. Local items get
		// localNet 0 and only their path. Format and size are copied for both.
		for (FileItem item : fileItemSelectList) {
			ChatFile chatFile = new ChatFile();
			chatFile.setFormat(item.getChatDocument().getFile().getFormat());
			chatFile.setSize(item.getChatDocument().getFile().getSize());
			if (item.isNet()) {
				chatFile.setLocalNet(1);
				chatFile.setResId(item.getChatDocument().getFile().getResId());
				chatFile.setSrc(item.getChatDocument().getFile().getSrc());
				chatFile.setChatId(item.getId());
				chatFile.setName(item.getChatDocument().getName());
			} else {
				chatFile.setLocalNet(0);
				chatFile.setPath(item.getChatDocument().getFile().getPath());
			}
			intentData.add(chatFile);
		}

		// Only the first entry's path goes into the result intent, under the key filePath.
		data.putExtra("filePath", intentData.get(0).getPath());

		setResult(RESULT_OK,data);

		exitActivity(activity);

	}

	/**
	 * Static so that other classes can close the activity. The context must be a SudyActivity or
	 * the cast throws. Clearing the static state after finish leaves the next instance with an
	 * empty selection and isEdit false.
	 */
	public static void exitActivity(Context context) {
		((SudyActivity) context).finish();
		clearData();
		FileUploadActivity.isEdit = false;
	}

	public void onBackPressed() {
		// super.onBackPressed already finishes the activity; exitActivity still has to run to
		// clear the shared selection.
		super.onBackPressed();
		exitActivity(activity);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// While paused, the activity is not registered, so selection events posted in that time
		// are not delivered here. onResume registers it again.
		BusProvider.getInstance().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BusProvider.getInstance().register(this);
	}

	// 文件选择变化时刷新发送按钮
	@Subscribe
	public void onMsgFilesSelect(MsgFilesSelectEvent event) {
		// The views are changed on the UI thread whichever thread posts the event. A total size of
		// 0 hides the size text and disables the button with count 0. Any other size shows the
		// size and the count and enables the button.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (FileUtil.allFilesSize == 0) {
					fileSizeViewSend.setVisibility(View.INVISIBLE);
					btnSend.setText("发送(" + 0 + ")");
					btnSend.setEnabled(false);
				} else {
					fileSizeViewSend.setVisibility(View.VISIBLE);
					fileSizeViewSend.setText("已选"
							+ FileUtil.changeBtoKb(FileUtil.allFilesSize));
					btnSend.setText("发送(" + FileUtil.allFilesCount + ")");
					btnSend.setEnabled(true);
				}
			}
		});

	}


}
