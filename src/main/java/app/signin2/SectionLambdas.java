/*
 * Three lambdas are built once at class load, each wrapped in r0.c_2 with its own fixed key. The
 * Function2 wraps LambdaFactory6(1), and the two Function3 values wrap LanguageSettingsContent 22
 * and 23. The getters hand out those same instances.
 */
package app.signin2;

import app.currency2.LanguageSettingsContent;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class SectionLambdas {
	public static final SectionLambdas INSTANCE = new SectionLambdas();

	private static Function2 firstLambda;
	private static Function3 secondLambda;
	private static Function3 thirdLambda;

	static {
		firstLambda = new r0.c_2(
			new LambdaFactory6(1), false, 1882006355);

		secondLambda = new r0.c_2(
			new LanguageSettingsContent(22), false, 1555313867);

		thirdLambda = new r0.c_2(
			new LanguageSettingsContent(23), false, 2107766808);
	}

	public static Function3 getSecondLambda() {
		return secondLambda;
	}

	public static Function2 getFirstLambda() {
		return firstLambda;
	}

	public static Function3 getThirdLambda() {
		return thirdLambda;
	}
}
