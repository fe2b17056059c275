/*
 * Builds list rows for audio tracks: NoticeAdapter makes each row from the names array, and this
 * subclass adds a click handler that streams the URL at the same position through the MediaPlayer
 * held in Util.mediaPlay.
 */
package com.TELDAREL.Adapters;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.TELDAREL.common.Util;

import java.io.IOException;

/**
 * One row per track name, as NoticeAdapter shows them; a tapped row plays the track's URL on the
 * shared player.
 */
public class MusicListAdapter extends NoticeAdapter {
	/**
	 * Parallel to the names given to the superclass: row i plays urls[i], so there must be a URL
	 * for every row index.
	 */
	private String[] urls;

	public MusicListAdapter(Context c, String[] names, String[] urls) {
		super(c, names);
		this.urls = urls;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = super.getView(position, convertView, parent);
		rowView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					// reset returns the shared player to its idle state, which MediaPlayer
					// requires before setDataSource, whatever track was playing.
					Util.mediaPlay.reset();
					Util.mediaPlay.setDataSource(urls[position]);
					Util.mediaPlay.prepare();
					Util.mediaPlay.start();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		return rowView;
	}
}
