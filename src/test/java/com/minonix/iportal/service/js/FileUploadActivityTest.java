/*
 * Drives FileUploadActivity under Robolectric through picking, the selection limit, back,
 * permission outcomes and network checks. The store holds 1.txt of 1024 bytes and 2.txt of 2048
 * bytes.
 */
package com.minonix.iportal.service.js;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.minonix.iportal.R;
import com.minonix.iportal.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class FileUploadActivityTest {
	private static final String[] STORAGE = {
			Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
	private FileUploadActivity activity;
	private ListView list;
	private TextView send;

	@Before
	public void putTwoFilesInTheStore() throws Exception {
		// setLength sizes each file to 1024*i bytes, so the rows read 1.00KB and 2.00KB.
		for (int i = 1; i <= 2; i++) {
			try (RandomAccessFile out = new RandomAccessFile(new File(FileUtil.createFileStore(), i + ".txt"), "rw")) {
				out.setLength(1024 * i);
			}
		}
	}

	private void open(boolean granted) {
		if (granted) {
			// Granting before the activity is built lets the permission check pass at once.
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		}
		activity = Robolectric.buildActivity(FileUploadActivity.class).setup().get();
		send = (TextView) activity.findViewById(R.id.btn_send);
	}

	private ListView list() {
		// The ListView sits two levels under layout_for_replace; this also stores it in list for
		// later taps.
		ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.layout_for_replace)).getChildAt(0);
		return list = (ListView) frame.getChildAt(0);
	}

	private void assertReturned(String name) {
		// A finished pick must end the activity with RESULT_OK, put the chosen file's full path in
		// filePath, and leave the selection empty.
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(new File(FileUtil.createFileStore(), name).getPath(),
				shadowOf(activity).getResultIntent().getStringExtra("filePath"));
		assertTrue(FileUploadActivity.fileItemSelectList.isEmpty());
	}

	private void answerDialog(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling runs any work the button click posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void picksALocalFileAndReturnsItsPath() {
		open(true);
		assertEquals("本机文件", ((TextView) activity.getSupportActionBar().getCustomView()
				.findViewById(R.id.title_actionbar_base)).getText().toString());
		assertEquals(2, list().getCount());
		// Sending with nothing selected only shows a warning.
		send.performClick();
		assertEquals("还未选择文件！", ShadowToast.getTextOfLatestToast());

		shadowOf(list).performItemClick(0);
		// One 1024-byte pick shows a count of 1 and 1.00KB selected.
		assertEquals("发送(1)", send.getText().toString());
		assertEquals("已选1.00KB", ((TextView) activity.findViewById(R.id.filesize_textview)).getText().toString());
		// With the limit at 1, a second pick is refused and its row is unchecked.
		shadowOf(list).performItemClick(1);
		assertEquals("最多选择1个文件", ShadowToast.getTextOfLatestToast());
		assertFalse(list.isItemChecked(1));
		// Tapping the selected row again unselects it, leaving nothing to send.
		shadowOf(list).performItemClick(0);
		assertFalse(send.isEnabled());
		shadowOf(list).performItemClick(1);

		// Robolectric's default active network is mobile, so sending asks first and quotes the
		// 2.00KB size.
		send.performClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("2.00KB"));
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		assertReturned("2.txt");
	}

	@Test
	public void backFinishesAndClearsTheSelection() {
		open(true);
		shadowOf(list()).performItemClick(0);
		// The action bar's left button goes back, which must also clear the shared selection and
		// count.
		activity.getSupportActionBar().getCustomView().findViewById(R.id.left_actionbar_base).performClick();
		assertTrue(activity.isFinishing());
		assertTrue(FileUploadActivity.fileItemSelectList.isEmpty());
		assertEquals(0, FileUtil.allFilesCount);
	}

	@Test
	public void refusedStoragePermissionStillOpensTheScreen() {
		open(false);
		assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
		// Both permissions come back denied, yet the screen still loads its list.
		activity.onRequestPermissionsResult(1, STORAGE, new int[] { PackageManager.PERMISSION_DENIED, -1 });
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("权限申请失败,请手动允许后重试", ShadowToast.getTextOfLatestToast());
		assertEquals(2, list().getCount());
	}

	@Test
	public void interruptedPermissionRequestStillOpensTheScreen() {
		open(false);
		// Empty arrays are what Android delivers when a permission request is interrupted.
		activity.onRequestPermissionsResult(1, new String[0], new int[0]);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, list().getCount());
	}

	@Test
	public void sendsOnlyWhenTheNetworkAllows() {
		open(true);
		shadowOf(list()).performItemClick(0);
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = manager.getActiveNetworkInfo();
		ShadowConnectivityManager network = shadowOf(manager);

		// With no active network, a toast appears and nothing is sent.
		network.setActiveNetworkInfo(null);
		send.performClick();
		assertEquals("网络不可用，请检查网络连接", ShadowToast.getTextOfLatestToast());
		network.setActiveNetworkInfo(mobile);
		send.performClick();
		// Declining the mobile-data dialog keeps the activity open.
		answerDialog(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());

		// On Wi-Fi the send goes straight through with no dialog.
		network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		send.performClick();
		assertReturned("1.txt");
	}
}
