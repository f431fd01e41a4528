/*
 * Returns UI strings in Russian when the device language is Russian, Ukrainian or Belarusian, and
 * in English otherwise. isRussian reads the default Locale on every call, so a locale change
 * applies to the next lookup.
 */
package com.renralio.hungryaliens.utils;

import java.util.Locale;

public class Localization {
	
	public enum Name {
		Play,
		Exit,
		Continue,
		LevelLabel,
		LevelFailed,
		LevelCompleted,
		Tip,
		EndLabel
	}
	
	public static String getString(Name name) {		
		// Each current Name constant has a case that overwrites this empty default.
		String result = "";
		
		switch(name){
		case Play:
			if(isRussian())
				result = "ИГРА";
			else
				result = "Start";
			break;
		case Exit:
			if(isRussian())
				result = "ВЫХОД";
			else
				result = "Exit";
			break;
		case Continue:
			if(isRussian())
				result = "ПРОДОЛЖИТЬ";
			else
				result = "Continue";
			break;			
		case LevelLabel:
			if(isRussian())
				result = "УРОВЕНЬ";
			else
				result = "Level";
			break;
		
		case LevelFailed:
			if(isRussian())
				result = "Попробуй ещё раз";
			else
				result = "Level Failed";
			break;			
		case LevelCompleted:
			if(isRussian())
				result = "Уровень пройден!";
			else
				result = "Level Completed!";
			break;			
		case Tip:
			if(isRussian())
				result = "Накормите пришельцев фруктами.\nОстерегайтесь бомбы!";
			else
				result = "Feed the aliens.\nBeware of bomb!";
			break;
		case EndLabel:
			if(isRussian())
				result = "ПОЗДРАВЛЯЕМ!\n\nВЫ ПРОШЛИ ВСЕ УРОВНИ!";
			else
				result = "Congratulations!\n\nYou completed all levels!";
			break;			
		}
			
	    return result;
	}
	
	static String language() {
        return Locale.getDefault().getLanguage();
    }
	
	public static Boolean isRussian()
	{
		// Compares ISO 639 language codes; for example, a "uk" locale gets the Russian strings.
		if(language().equals("ru") || language().equals("uk") || language().equals("be"))
			return true;
		else
			return false;
	}
}
