/*
 * Seven lambdas are created once when the class loads and shared through static getters. Each
 * wraps one content object in r0.c_2 with a fixed integer key. LanguageSettingsContent 20 and 21
 * back the two Function3 values, while ScreenContentLambda 26 to 29 and LambdaFactory6(0) back the
 * five Function2 values.
 */
package app.signin2;

import app.autocorrect.ui.ScreenContentLambda;
import app.currency2.LanguageSettingsContent;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ScreenLambdas {
	public static final ScreenLambdas INSTANCE = new ScreenLambdas();

	private static Function3 firstLambda;
	private static Function2 secondLambda;
	private static Function2 thirdLambda;
	private static Function3 fourthLambda;
	private static Function2 fifthLambda;
	private static Function2 sixthLambda;
	private static Function2 seventhLambda;

	static {
		firstLambda = new r0.c_2(
			new LanguageSettingsContent(20), false, 619123119);

		secondLambda = new r0.c_2(
			new ScreenContentLambda(26), false, -412458307);

		thirdLambda = new r0.c_2(
			new ScreenContentLambda(27), false, 1974822745);

		fourthLambda = new r0.c_2(
			new LanguageSettingsContent(21), false, 1206294312);

		fifthLambda = new r0.c_2(
			new ScreenContentLambda(28), false, 318146800);

		sixthLambda = new r0.c_2(
			new ScreenContentLambda(29), false, -501285691);

		seventhLambda = new r0.c_2(
			new LambdaFactory6(0), false, -1361250208);
	}

	/**
	 * Each getter returns the stored instance, so every caller shares one object per lambda.
	 */
	public static Function2 getSeventhLambda() {
		return seventhLambda;
	}

	public static Function2 getSecondLambda() {
		return secondLambda;
	}

	public static Function2 getSixthLambda() {
		return sixthLambda;
	}

	public static Function3 getFourthLambda() {
		return fourthLambda;
	}

	public static Function2 getThirdLambda() {
		return thirdLambda;
	}

	public static Function2 getFifthLambda() {
		return fifthLambda;
	}

	public static Function3 getFirstLambda() {
		return firstLambda;
	}
}
