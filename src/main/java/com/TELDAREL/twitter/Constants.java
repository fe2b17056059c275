/*
 * Process-wide mutable statics: PrepareRequestTokenActivity reads both when it builds its OAuth
 * consumer, and AppTestCase sets them back to null before every test.
 */
package com.TELDAREL.twitter;

/**
 * The Twitter consumer key and secret of the church's app. They stay null until SignUp fills them
 * from the GetSocialKey service.
 */
public class Constants {
	public static String CONSUMER_KEY;
	public static String CONSUMER_SECRET;
}
