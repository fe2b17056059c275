/*
 * Holds one book row's title, detail text, cover and id, all strings that are null until set.
 */
package com.TELDAREL.model;

public class BookListModel {
	private String bookTitle;
	private String bookDetail;
	private String bookCover;
	/**
	 * The id is stored as text, with no parsing or checks.
	 */
	private String bookId;

	public String getBookTitle() {
		return bookTitle;
	}

	public void setBookTitle(String bookTitle) {
		this.bookTitle = bookTitle;
	}

	public String getBookDetail() {
		return bookDetail;
	}

	public void setBookDetail(String bookDetail) {
		this.bookDetail = bookDetail;
	}

	public String getBookCover() {
		return bookCover;
	}

	public void setBookCover(String bookCover) {
		this.bookCover = bookCover;
	}

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}
}
