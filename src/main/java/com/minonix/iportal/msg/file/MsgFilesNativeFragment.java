/*
 * Builds a multiple-choice list from the file store, making one FileItem and one label row per
 * file in the same sorted order, so a list position indexes fileItems directly. Taps toggle an
 * item in FileUploadActivity's static selection list and keep FileUtil's running size and count in
 * step with it. Each change is followed by a MsgFilesSelectEvent on the shared bus so listeners
 * can refresh. The selection state lives in those statics, not in the fragment.
 */
package com.minonix.iportal.msg.file;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.minonix.iportal.SudyActivity;
import com.minonix.iportal.SudyFragment;
import com.minonix.iportal.db.msg.FileItem;
import com.minonix.iportal.db.msg.content.obj.ChatDocument;
import com.minonix.iportal.db.msg.content.obj.ChatFile;
import com.minonix.iportal.events.BusProvider;
import com.minonix.iportal.events.MsgFilesSelectEvent;
import com.minonix.iportal.service.js.FileUploadActivity;
import com.minonix.iportal.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** Lists the file store; a tap selects or unselects a file, up to FileUtil.MSG_FILES_LIMIT. */
public class MsgFilesNativeFragment extends SudyFragment implements AdapterView.OnItemClickListener {
	/**
	 * Rebuilt on each onCreateView; index i matches list row i.
	 */
	private ArrayList<FileItem> fileItems = new ArrayList<FileItem>();

	public static MsgFilesNativeFragment newInstance() {
		return new MsgFilesNativeFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fileItems.clear();
		ArrayList<String> rows = new ArrayList<String>();
		File[] files = FileUtil.createFileStore().listFiles();
		if (files == null) {// unreadable without the storage permissions
			files = new File[0];
		}
		// Files are ordered by pathname, so the rows keep a fixed order, e.g. 1.txt before 2.txt.
		Arrays.sort(files);
		for (File file : files) {
			String name = file.getName();
			ChatFile chatFile = new ChatFile();
			chatFile.setPath(file.getPath());
			chatFile.setSize(file.length());
			// For "1.txt" this gives "txt".
			chatFile.setFormat(name.substring(name.lastIndexOf('.') + 1));
			fileItems.add(new FileItem(new ChatDocument(name, chatFile)));
			// A 1024-byte 1.txt shows as "1.txt  1.00KB".
			rows.add(name + "  " + FileUtil.changeBtoKb(chatFile.getSize()));
		}
		ListView listView = new ListView(getActivity());
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_multiple_choice, rows));
		listView.setOnItemClickListener(this);
		return listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FileItem item = fileItems.get(position);
		long size = item.getChatDocument().getFile().getSize();
		// remove matches by identity, since FileItem defines no equals, so only this same instance
		// counts as already selected.
		if (FileUploadActivity.fileItemSelectList.remove(item)) {
			FileUtil.allFilesSize -= size;
			FileUtil.allFilesCount--;
		} else if (FileUtil.allFilesCount >= FileUtil.MSG_FILES_LIMIT) {
			((ListView) parent).setItemChecked(position, false);
			((SudyActivity) getActivity()).toast("最多选择" + FileUtil.MSG_FILES_LIMIT + "个文件");
			return;
		} else {
			FileUploadActivity.fileItemSelectList.add(item);
			FileUtil.allFilesSize += size;
			FileUtil.allFilesCount++;
		}
		BusProvider.getInstance().post(new MsgFilesSelectEvent());
	}
}
