/*
 * Two lambdas are built once at class load: ScreenContentLambda 25 as a Function2 and
 * LanguageSettingsContent 19 as a Function3, each in r0.c_2 with a fixed key. The getters return
 * those shared instances.
 */
package app.signin2;

import app.autocorrect.ui.ScreenContentLambda;
import app.currency2.LanguageSettingsContent;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class SharedLambdas {
	public static final SharedLambdas INSTANCE = new SharedLambdas();

	private static Function2 firstLambda;
	private static Function3 secondLambda;

	static {
		firstLambda = new r0.c_2(
			new ScreenContentLambda(25), false, -1956151182);
		secondLambda = new r0.c_2(
			new LanguageSettingsContent(19), false, -1004500211);
	}

	public static Function3 getSecondLambda() {
		return secondLambda;
	}

	public static Function2 getFirstLambda() {
		return firstLambda;
	}
}
