/*
 * Holds two lambdas built once when the class loads. Each wraps a LanguageSettingsContent (24 and
 * 25) in r0.c_2 with its own fixed integer key.
 */
package app.signin2;

import app.currency2.LanguageSettingsContent;

import kotlin.jvm.functions.Function3;

public final class ExtraLambdas {
	public static final ExtraLambdas INSTANCE = new ExtraLambdas();

	private static Function3 firstLambda;
	private static Function3 secondLambda;

	static {
		firstLambda = new r0.c_2(
			new LanguageSettingsContent(24), false, -94048561);

		secondLambda = new r0.c_2(
			new LanguageSettingsContent(25), false, -807005553);
	}

	/**
	 * Both getters return the same instance on every call.
	 */
	public static Function3 getSecondLambda() {
		return secondLambda;
	}

	public static Function3 getFirstLambda() {
		return firstLambda;
	}
}
