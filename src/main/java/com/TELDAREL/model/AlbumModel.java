/*
 * Plain holder with two groups of string fields, the album fields and the album detail fields,
 * each set and read independently; nothing links one group to the other.
 */
package com.TELDAREL.model;

public class AlbumModel {
	/**
	 * Every field starts null and stays so until its setter runs; getters return the stored
	 * reference unchanged.
	 */
	private String albumDetailTitle;
	private String albumDetailThumbnailImageURL;
	private String albumDetailItemID;
	private String albumName;
	private String albumThumbnail;
	/**
	 * Ids are kept as text, with no parsing or checks.
	 */
	private String albumId;

	public String getAlbumDetailTitle() {
		return albumDetailTitle;
	}

	public void setAlbumDetailTitle(String albumDetailTitle) {
		this.albumDetailTitle = albumDetailTitle;
	}

	public String getAlbumDetailThumbnailImageURL() {
		return albumDetailThumbnailImageURL;
	}

	public void setAlbumDetailThumbnailImageURL(String albumDetailThumbnailImageURL) {
		this.albumDetailThumbnailImageURL = albumDetailThumbnailImageURL;
	}

	public String getAlbumDetailItemID() {
		return albumDetailItemID;
	}

	public void setAlbumDetailItemID(String albumDetailItemID) {
		this.albumDetailItemID = albumDetailItemID;
	}

	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public String getAlbumThumbnail() {
		return albumThumbnail;
	}

	public void setAlbumThumbnail(String albumThumbnail) {
		this.albumThumbnail = albumThumbnail;
	}

	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}
}
