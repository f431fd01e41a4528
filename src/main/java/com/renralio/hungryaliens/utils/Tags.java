/*
 * Integer tags set on scene entities; RoundSprite compares its tag with FRUIT and BOMB to choose
 * between completing and failing the level.
 */
package com.renralio.hungryaliens.utils;

public class Tags {
	public static int ALIEN = 1;
	public static int BOMB = 2;
	public static int FRUIT = 3;
	public static int NAME_LABEL = 4;
	public static int PLAY_BUTTON = 5;
	public static int EXIT_BUTTON = 6;
	public static int CONTINUE_BUTTON = 7;
	public static int LEVEL_LABEL = 8;
	public static int OK_BUTTON = 9;
	public static int END_LABEL = 10;
}
