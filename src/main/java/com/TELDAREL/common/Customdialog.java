/*
 * Shows a full-screen, title-less panel where the user types a comment for one item, identified by
 * itemCode and itemId. Submit with non-empty text posts it through Util.callAddCommentWs on a
 * background task and closes the panel at once. The reply, or a network error, reaches the caller
 * later through OnClickDialogListener. Cancel only closes the panel.
 */
package com.TELDAREL.common;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.TELDAREL.R;
import com.TELDAREL.model.ModelPostData;

import java.util.ArrayList;

public class Customdialog extends Dialog {
	private Context mContext;
	private Button btnOk, btnCancel;
	private EditText etComment;
	private String itemCode;
	private String itemId;
	private OnClickDialogListener onClickListener;

	public Customdialog(Context context, OnClickDialogListener onClickListener,
			String itemCode, String itemId) {
		super(context, android.R.style.Theme_Panel);
		mContext = context;
		this.itemCode = itemCode;
		this.itemId = itemId;
		this.onClickListener = onClickListener;
	}

	public interface OnClickDialogListener {
		/**
		 * msg is the text to show and stringId a string resource for its title; comment carries
		 * the typed text only on success and is "" in every error case.
		 */
		public void onClick(String msg, int stringId, String comment);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.TELDAREL.R.layout.addcomments);
		btnOk = (Button) findViewById(com.TELDAREL.R.id.addcommentsBtnSubmit);
		btnCancel = (Button) findViewById(com.TELDAREL.R.id.addcommentsBtnCancel);
		etComment = (EditText) findViewById(com.TELDAREL.R.id.addcommentsEdtComment);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With an empty box Submit does nothing and the panel stays open; a box holding
				// only spaces is still sent.
				if (!etComment.getText().toString().equals("")) {
					if (Util.checkConnection(mContext)) {
						// The post runs off the UI thread; its reply is handled back on it.
						new AsyncTask<String, Void, ArrayList<ModelPostData>>() {
							@Override
							protected ArrayList<ModelPostData> doInBackground(String... comment) {
								return Util.callAddCommentWs(mContext, itemCode,
										itemId, comment[0]);
							}

							@Override
							protected void onPostExecute(ArrayList<ModelPostData> cllist) {
								// An empty reply list is reported the same way as having no
								// connection, with the network error text under the Alert title.
								if (cllist.size() == 0) {
									onClickListener.onClick(mContext.getResources()
											.getString(R.string.networkerror),
											R.string.Alert_string, "");
								} else if (cllist.get(0).getService_status().toString().trim()
										.equals("success")) {
									onClickListener.onClick("success",
											R.string.string_title_success, etComment
													.getText().toString());

								} else {
									// A failed post shows the server's db_message, a period and
									// the login prompt, for example "Not allowed. " followed by
									// that prompt.
									onClickListener.onClick(cllist.get(0)
											.getDb_message().trim()
											+ ". "
											+ mContext.getResources().getString(
													R.string.pls_login_string),
											R.string.Alert_string, "");
								}
							}
						}.execute(etComment.getText().toString());
					} else {
						onClickListener.onClick(mContext.getResources()
								.getString(R.string.networkerror),
								R.string.Alert_string, "");
					}
					// This runs right after the task starts, so the panel closes before the reply
					// arrives and the listener fires after it is gone.
					dismiss();
				}
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

}
