package com.zalvodex.frame.bean;

/**
 * A city in the city list, with the letter it is sorted and indexed under.
 */
public class SortModel {
	private String name;
	private String sortLetters;

	/**
	 * Both values are stored as given; the letter is never derived here.
	 */
	public SortModel(String name, String sortLetters) {
		this.name = name;
		this.sortLetters = sortLetters;
	}

	public String getName() {
		return name;
	}

	public String getSortLetters() {
		return sortLetters;
	}
}
