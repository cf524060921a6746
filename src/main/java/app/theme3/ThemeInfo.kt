/*
 * Describes a resolved theme: its name entry, config, stylesheet and optional background image
 * with alpha. Default is the base theme: light, not hidden, no image, alpha 0.4, and a stylesheet
 * built from DefaultKeyShapeProvider.
 */
package app.theme3

import prompt.ChatPromptEntry
import style.rules.RuleSet

data class ThemeInfo(
		val name: ChatPromptEntry,
		val config: PromptEntity2,
		val stylesheet: RuleSet,
		val image: String?,
		val imageAlpha: Float,
) {
	companion object {
		val Default =
				ThemeInfo(
						name = ChatPromptEntry("org.syrono.themes", "base"),
						config = ThemeConfigImpl(
								id = "base",
								name = "Base",
								emoji = listOf(),
								light = true,
								reduceMotion = false,
								hidden = false,
								container = null,
						),
						stylesheet = ThemeRegistry.stylesheetBuilder().build(DefaultKeyShapeProvider),
						image = null,
						imageAlpha = 0.4f,
				)
	}
}
