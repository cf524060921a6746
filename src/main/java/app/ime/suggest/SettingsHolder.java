/*
 * Interface whose only member is the constant Companion, bound to StringsLocaleKt.$$INSTANCE.
 */
package app.ime.suggest;

public interface SettingsHolder {

    StringsLocaleKt Companion = StringsLocaleKt.$$INSTANCE;
}
