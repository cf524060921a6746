/*
 * Draws one of six paywall and subscription pieces through a single function object, choosing the
 * piece by the integer kind that each secondary constructor fixes. Each constructor stores its
 * arguments in the shared data, annual, plan, callback, label and extra fields, and invoke later
 * casts them back to the types that constructor took. Kinds 0, 1, 2 and 5 forward straight to
 * other composables with an updated changed-flags value. Kind 3 builds the premium plan card node
 * by node: header, extension link, feature list, price and billing period. Kind 4 wraps caller
 * content in a palette-styled box.
 */
package app.dictionary2

import com.syrono.ai.keyboard.R
import app.actions.NavigatorAction
import app.clip.mode.DailyLimitGate
import app.effects.PaletteModifiers
import app.valuespec.PlanState
import androidx.navigation.NavHostController
import app.theme2.ColorFormat
import style.rules.ColorPalette
import app.theme.AppColors
import app.theme.AppTextStylesKt
import app.theme2.PlanRowConfig
import app.theme2.SubscriptionSection
import app.theme2.ThemeDialogsKt
import app.ui.ComposeHelpers
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import decoration.TextDecorationKind
import font.FontSlant
import graphics.ColorValue
import lambdas.ContentLambda
import layout.Arrangements
import layout.BoxPolicies
import layout.ColumnPolicies
import layout.InsetValues
import layout.RowPolicies
import layout.Spacers
import material.IconComposable
import material.Palette
import material.PaletteLocal
import material.TextComposable
import material.TypeScale
import material.TypeScaleLocal
import node.UiNodeOps
import painter.Painters
import resources.Strings
import app.events.ComposeRuntime
import runtime.ComposerApi
import runtime.ComposerDefaults
import runtime.ComposerEngine
import text.TextLook
import ui.Alignments
import ui.EmptyModifier
import ui.ModifierMaterializer
import ui.UiModifier

/**
 * Composable content for several paywall and subscription parts; [kind] selects which one is drawn.
 */
class PaywallContent private constructor(val kind: Int, val data: Any?, val annual: Boolean, val plan: Any?, val callback: Any?, val label: Any?, val extra: Any?) : (Any?, Any?) -> Any? {

      /**
       * Kind 2. invoke forwards these values to ThemeActionButton: data becomes the button's
       * string, label its content lambda, and callback, extra and plan its three actions. The
       * flags argument is not stored.
       */
      constructor(flags: Int, callback: Function0<*>, extra: Function0<*>, plan: Function0<*>, data: String, label: ContentLambda, annual: Boolean) :
            this(2, data, annual, plan, callback, label, extra)

      /**
       * Kind 3, the plan card. Feature strings go in data and the price text in label. plan holds
       * an optional discount line; when it is null, the layout with the price row is drawn. The
       * navigator goes in callback for the link click, and extra holds the ratio used for the
       * strike price.
       */
      constructor(data: ArrayList<*>, annual: Boolean, plan: String?, label: String, callback: NavHostController, extra: Float?) :
            this(3, data, annual, plan, callback, label, extra)

      /**
       * Kind 0. invoke casts these back in the same order and passes them to SelectableWordList.
       * label must accept one argument, and callback and extra take none.
       */
      constructor(data: List<*>, plan: Set<*>, annual: Boolean, label: Function1<*, *>, callback: Function0<*>, extra: Function0<*>, flags: Int) :
            this(0, data, annual, plan, callback, label, extra)

      /**
       * Kind 5. Any kind that invoke does not match as 0 to 4 falls through to the DailyLimitGate
       * call, and this constructor is the only one that produces kind 5.
       */
      constructor(data: DailyLimitGate, plan: String, label: String, extra: String, annual: Boolean, callback: Function0<*>, flags: Int) :
            this(5, data, annual, plan, callback, label, extra)

      /**
       * Kind 1. These values go to SubscriptionSection.PlanRow, and annual is passed unchanged.
       */
      constructor(data: PlanState, label: Function1<*, *>, plan: ColorFormat, callback: PlanRowConfig, extra: Map<*, *>, annual: Boolean, flags: Int) :
            this(1, data, annual, plan, callback, label, extra)

      /**
       * Kind 4. data is the base modifier, plan the palette, label a modifier chained on after the
       * palette styling, callback the insets, and extra the three-argument content lambda called
       * inside the box.
       */
      constructor(data: UiModifier, plan: ColorPalette, annual: Boolean, label: UiModifier, callback: InsetValues, extra: Function3<*, *, *, *>) :
            this(4, data, annual, plan, callback, label, extra)

      /**
       * Takes the composer and the changed bits as untyped values, casts them to the types the
       * selected kind needs, and always returns Unit. A cast fails only if a field holds a type
       * other than what its kind's constructor stores. The private primary constructor is what
       * keeps kind and field types paired.
       */
      override fun invoke(composerObj: Any?, changedObj: Any?): Any? {
            // The kind is fixed at construction, so the same instance draws the same piece on
            // every invocation.
            when (kind) {
                  0 -> {
                        val composer = composerObj as ComposerApi
                        // The argument passed to updateChangedFlags is different for each
                        // forwarding kind (1, 49, 196993, 3511). The result becomes the callee's
                        // changed-flags parameter. The changedObj passed in is not used by these
                        // forwarding kinds.
                        val flags = ComposeRuntime.updateChangedFlags(1)
                        WordListSection.SelectableWordList(data as List<*>, plan as Set<*>, annual, label as (Any?) -> Unit,
                              callback as () -> Unit, extra as () -> Unit, composer, flags)
                  }
                  1 -> {
                        val composer = composerObj as ComposerApi
                        // PlanRow gets the flags last, after the composer, as SelectableWordList
                        // does. ThemeActionButton below takes them first instead.
                        val flags = ComposeRuntime.updateChangedFlags(49)
                        SubscriptionSection.PlanRow(data as PlanState, label as (Any?) -> Unit,
                              plan as ColorFormat, callback as PlanRowConfig,
                              extra as Map<*, *>, annual, composer, flags)
                  }
                  2 -> {
                        val composer = composerObj as ComposerApi
                        // The argument order here differs from the field order. flags come first,
                        // then the three actions, then the composer, and the string, content
                        // lambda and annual flag come last.
                        val flags = ComposeRuntime.updateChangedFlags(196993)
                        ThemeDialogsKt.ThemeActionButton(flags, callback as () -> Unit,
                              extra as () -> Unit, plan as () -> Unit, composer,
                              data as String, label as ContentLambda, annual)
                  }
                  3 -> {
                        // Kinds 3 and 4 drive the composer directly, so they need the
                        // ComposerEngine type and read changedObj as an Int.
                        val composer = composerObj as ComposerEngine
                        val changed = changedObj as Int
                        // The second argument is false only when the low two bits of changed are
                        // exactly binary 10. For example, changed = 2 or 6 gives false, while 0, 1
                        // or 3 give true. When shouldExecute returns false, the whole card is
                        // skipped with skipToGroupEnd below.
                        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                              // Every child modifier in this branch is built from this one empty
                              // modifier, so no styling carries over from one child to the next.
                              val modifier: UiModifier = EmptyModifier.instance
                              val zeroDp = 0f

                              // Outer column
                              val columnModifier = androidx.compose.foundation.layout.a_2.o(modifier, zeroDp)
                              // Each layout node below follows the same order. Compute its policy,
                              // key hash, local map and materialized modifier; start a reusable
                              // node; then set the measure policy, locals, key hash and modifier.
                              // Every node opened this way must be closed by a matching end(true).
                              val columnPolicy = ColumnPolicies.columnPolicy(Arrangements.top, Alignments.start, composer, 6)
                              val columnKey = composer.compoundKeyHash
                              val columnLocals = composer.currentLocalMap()
                              val columnMaterialized = ModifierMaterializer.materialize(composer, columnModifier)
                              val nodeFactory = UiNodeOps.nodeFactory
                              // On the first composition the composer is inserting, so a new node
                              // is created from the shared factory. On recomposition the existing
                              // node at this position is reused.
                              composer.startReusableNode()
                              if (composer.inserting) {
                                    composer.createNode(nodeFactory)
                              } else {
                                    composer.useNode()
                              }
                              val setMeasurePolicy = UiNodeOps.setMeasurePolicy
                              // These property setters are applied to the node just created or
                              // reused, so they must run after the createNode or useNode step.
                              ComposeRuntime.setNodeProperty(setMeasurePolicy, composer, columnPolicy)
                              val setLocals = UiNodeOps.setLocals
                              ComposeRuntime.setNodeProperty(setLocals, composer, columnLocals)
                              val setKeyHash = UiNodeOps.setKeyHash
                              // The key hash is rewritten only when the node is new or the
                              // remembered value differs from the current compound key. When it is
                              // unchanged, recomposition leaves the node as it is.
                              if (composer.inserting || composer.rememberedValue() != columnKey) {
                                    ComposeHelpers.updateKeyHash(columnKey, composer, columnKey, setKeyHash)
                              }
                              val setModifier = UiNodeOps.setModifier
                              ComposeRuntime.setNodeProperty(setModifier, composer, columnMaterialized)

                              // Header row with the plan title
                              val headerBaseModifier = androidx.compose.foundation.layout.d_2.e(modifier, 1.0f)
                              val padding16 = 16f
                              val headerModifier = androidx.compose.foundation.layout.a_2.s(headerBaseModifier, padding16, 8f, padding16, 0.0f, 8)
                              val centerVertically = Alignments.centerVertically
                              // The header row sets its children apart with spaceBetween and
                              // centers them vertically. It holds a single nested row, the title.
                              val headerPolicy = RowPolicies.rowPolicy(Arrangements.spaceBetween, centerVertically, composer, 54)
                              val headerKey = composer.compoundKeyHash
                              val headerLocals = composer.currentLocalMap()
                              val headerMaterialized = ModifierMaterializer.materialize(composer, headerModifier)
                              composer.startReusableNode()
                              if (composer.inserting) {
                                    composer.createNode(nodeFactory)
                              } else {
                                    composer.useNode()
                              }
                              ComposeRuntime.setNodeProperty(setMeasurePolicy, composer, headerPolicy)
                              ComposeRuntime.setNodeProperty(setLocals, composer, headerLocals)
                              if (composer.inserting || composer.rememberedValue() != headerKey) {
                                    ComposeHelpers.updateKeyHash(headerKey, composer, headerKey, setKeyHash)
                              }
                              ComposeRuntime.setNodeProperty(setModifier, composer, headerMaterialized)
                              val startArrangement = Arrangements.start
                              // The title row is nested inside the header row and lines its
                              // children up from the start.
                              val titlePolicy = RowPolicies.rowPolicy(startArrangement, centerVertically, composer, 48)
                              val titleKey = composer.compoundKeyHash
                              val titleLocals = composer.currentLocalMap()
                              val titleMaterialized = ModifierMaterializer.materialize(composer, modifier)
                              composer.startReusableNode()
                              if (composer.inserting) {
                                    composer.createNode(nodeFactory)
                              } else {
                                    composer.useNode()
                              }
                              ComposeRuntime.setNodeProperty(setMeasurePolicy, composer, titlePolicy)
                              ComposeRuntime.setNodeProperty(setLocals, composer, titleLocals)
                              if (composer.inserting || composer.rememberedValue() != titleKey) {
                                    ComposeHelpers.updateKeyHash(titleKey, composer, titleKey, setKeyHash)
                              }
                              ComposeRuntime.setNodeProperty(setModifier, composer, titleMaterialized)
                              // The title text is read from string resources through the composer.
                              val title = Strings.string(R.string.premium_plan, arrayOf<Any>(), composer)
                              val titleStyle = (composer.consume(TypeScaleLocal.local) as TypeScale).titleStyle
                              // The color comes from the palette composition local and the style
                              // from the type-scale local, so both follow whatever theme providers
                              // are above this card.
                              TextComposable.text(title, modifier, (composer.consume(PaletteLocal.local) as Palette).primaryColor(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                    null, titleStyle, composer, 48, 0, 65528)
                              // The first end closes the title row and the second closes the
                              // header row. Removing either one would nest the link row inside
                              // them.
                              composer.end(true)
                              composer.end(true)

                              // Chrome extension link row
                              val padding4 = 4f
                              val chromeRowModifier = androidx.compose.foundation.layout.d_2.e(androidx.compose.foundation.layout.a_2.r(modifier,
                                    padding16, padding4, padding16, zeroDp), 1.0f)
                              val chromeRowPolicy = RowPolicies.rowPolicy(startArrangement, centerVertically, composer, 48)
                              val chromeRowKey = composer.compoundKeyHash
                              val chromeRowLocals = composer.currentLocalMap()
                              val chromeRowMaterialized = ModifierMaterializer.materialize(composer, chromeRowModifier)
                              composer.startReusableNode()
                              if (composer.inserting) {
                                    composer.createNode(nodeFactory)
                              } else {
                                    composer.useNode()
                              }
                              ComposeRuntime.setNodeProperty(setMeasurePolicy, composer, chromeRowPolicy)
                              ComposeRuntime.setNodeProperty(setLocals, composer, chromeRowLocals)
                              if (composer.inserting || composer.rememberedValue() != chromeRowKey) {
                                    ComposeHelpers.updateKeyHash(chromeRowKey, composer, chromeRowKey, setKeyHash)
                              }
                              ComposeRuntime.setNodeProperty(setModifier, composer, chromeRowMaterialized)
                              val iconSize = 14f
                              val chromeIconModifier = androidx.compose.foundation.layout.d_2.r(androidx.compose.foundation.layout.d_2.g(androidx.compose.foundation.layout.d_2.n(modifier,
                                    iconSize), iconSize), iconSize)
                              IconComposable.icon(Painters.painter(R.drawable.ic_chrome, 0, composer), null, chromeIconModifier, ColorValue.untinted, composer, 3504, 0)
                              // For kind 3, callback holds the navigator.
                              val navigator = callback as NavHostController
                              // The click action is remembered. It is rebuilt only when a
                              // different navigator instance arrives or nothing has been stored
                              // yet. Otherwise the same NavigatorAction object is reused across
                              // recompositions.
                              val navigatorChanged = composer.changed(navigator)
                              var onChromeClick = composer.rememberedValue()
                              if (navigatorChanged || onChromeClick === ComposerDefaults.empty) {
                                    onChromeClick = NavigatorAction(navigator, 3)
                                    composer.updateRememberedValue(onChromeClick)
                              }
                              // The link text gets the remembered action as its click handler
                              // through the modifier, so the whole text is the click target.
                              val linkModifier = androidx.compose.foundation.layout.a_2.s(androidx.compose.foundation.a_2.e(modifier,
                                    true, null, null, onChromeClick as () -> Unit, 6), padding4, 0.0f, 0.0f, 0.0f, 14)
                              val linkText = Strings.string(R.string.check_our_chrome_extension, arrayOf<Any>(), composer)
                              val linkBaseStyle = AppTextStylesKt.smallText()
                              val linkColor = AppColors.textPrimary()
                              val underline = TextDecorationKind.underline
                              // The style is a copy of the small text style with the primary text
                              // color, a FontSlant(1) slant and underline applied. The other copy
                              // arguments are left at their zero or null values.
                              TextComposable.text(linkText, linkModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                    TextLook.copy(linkBaseStyle, linkColor, 0L, null, FontSlant(1), null, 0L, underline, 0, 0, 0L, null, null, 16773110),
                                    composer, 0, 0, 65532)
                              // Closes the link row, which holds the icon and the link text.
                              composer.end(true)

                              val padding12 = 12f
                              // A 12-unit spacer between the link row and the feature list.
                              Spacers.spacer(composer, androidx.compose.foundation.layout.d_2.g(modifier, padding12))

                              // Feature list, one row per entry
                              composer.startReplaceGroup(-777052576)
                              val features = data as ArrayList<*>
                              // map is used only to run once per element, and its result is
                              // discarded. Every element is cast to String, so a non-string
                              // element throws. An empty list draws no rows but still opens and
                              // closes the group.
                              features.map { item ->
                                    val feature = item as String
                                    val top = Alignments.top
                                    val featureRowModifier = androidx.compose.foundation.layout.a_2.p(modifier, padding12, padding4)
                                    val featurePolicy = RowPolicies.rowPolicy(Arrangements.start, top, composer, 48)
                                    val featureKey = composer.compoundKeyHash
                                    val featureLocals = composer.currentLocalMap()
                                    val featureMaterialized = ModifierMaterializer.materialize(composer, featureRowModifier)
                                    composer.startReusableNode()
                                    if (composer.inserting) {
                                          composer.createNode(nodeFactory)
                                    } else {
                                          composer.useNode()
                                    }
                                    ComposeRuntime.setNodeProperty(setMeasurePolicy, composer, featurePolicy)
                                    ComposeRuntime.setNodeProperty(setLocals, composer, featureLocals)
                                    if (composer.inserting || composer.rememberedValue() != featureKey) {
                                          ComposeHelpers.updateKeyHash(featureKey, composer, featureKey, setKeyHash)
                                    }
                                    ComposeRuntime.setNodeProperty(setModifier, composer, featureMaterialized)
                                    val checkIconModifier = androidx.compose.foundation.layout.d_2.r(androidx.compose.foundation.layout.d_2.g(androidx.compose.foundation.layout.d_2.n(androidx.compose.foundation.layout.a_2.s(modifier,
                                          padding12, padding4, 0.0f, 0.0f, 12), iconSize), iconSize), iconSize)
                                    // Each feature row starts with a check icon tinted with the
                                    // app's check color.
                                    IconComposable.icon(Painters.painter(R.drawable.ic_check_circle_outline, 0, composer), null, checkIconModifier, AppColors.checkTint(), composer, 3504, 0)
                                    val featureTextModifier = androidx.compose.foundation.layout.a_2.s(modifier, 6f, 0.0f, 0.0f, 0.0f, 14)
                                    val featureStyle = (composer.consume(TypeScaleLocal.local) as TypeScale).bodyStyle
                                    // The feature text is drawn with the feature text color at 0.6
                                    // alpha, in the body style from the type scale.
                                    TextComposable.text(feature, featureTextModifier, ColorValue.withAlpha(0.6f, AppColors.featureText()), 0L, null, null, null, 0L, null, null, 0L, 0,
                                          false, 0, 0, null, featureStyle, composer, 432, 0, 65528)
                                    // Closes this feature's row before the next element, so the
                                    // rows are siblings in the column.
                                    composer.end(true)
                              }
                              composer.end(false)

                              val billingPeriod: String
                              // Each branch opens a replace group with its own key before reading
                              // its string, so switching between annual and monthly billing swaps
                              // the group instead of reusing the other branch's slot.
                              if (annual) {
                                    composer.startReplaceGroup(-777018180)
                                    billingPeriod = Strings.string(R.string.billed_annualy, arrayOf<Any>(), composer)
                              } else {
                                    composer.startReplaceGroup(-777016422)
                                    billingPeriod = Strings.string(R.string.billed_monthly, arrayOf<Any>(), composer)
                              }
                              // One end closes whichever billing group was opened above. Only the
                              // resulting string is used later.
                              composer.end(false)

                              // For kind 3, label holds the displayed price and plan holds the
                              // optional discount text.
                              val price = label as String
                              val discountText = plan as String?
                              if (discountText == null) {
                                    // No discount text: a row with the price, an optional strike
                                    // price and the billing period caption.
                                    composer.startReplaceGroup(1682459492)
                                    val priceRowModifier = androidx.compose.foundation.layout.d_2.e(androidx.compose.foundation.layout.a_2.r(modifier,
                                          padding16, padding12, padding16, zeroDp), 1.0f)
                                    val priceRowPolicy = RowPolicies.rowPolicy(Arrangements.start, centerVertically, composer, 48)
                                    val priceRowKey = composer.compoundKeyHash
                                    val priceRowLocals = composer.currentLocalMap()
                                    val priceRowMaterialized = ModifierMaterializer.materialize(composer, priceRowModifier)
                                    composer.startReusableNode()
                                    if (composer.inserting) {
                                          composer.createNode(nodeFactory)
                                    } else {
                                          composer.useNode()
                                    }
                                    ComposeRuntime.setNodeProperty(setMeasurePolicy, composer, priceRowPolicy)
                                    ComposeRuntime.setNodeProperty(setLocals, composer, priceRowLocals)
                                    if (composer.inserting || composer.rememberedValue() != priceRowKey) {
                                          ComposeHelpers.updateKeyHash(priceRowKey, composer, priceRowKey, setKeyHash)
                                    }
                                    ComposeRuntime.setNodeProperty(setModifier, composer, priceRowMaterialized)
                                    // Shorter price strings get the larger style. For example,
                                    // "$9.99" (5 characters) uses largePrice, while any price text
                                    // of 15 characters or more uses mediumPrice.
                                    val priceStyle = if (price.length < 15) AppTextStylesKt.largePrice() else AppTextStylesKt.mediumPrice()
                                    TextComposable.text(price, null, AppColors.textPrimary(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                          priceStyle, composer, 384, 0, 65530)
                                    // The strike price is shown only when this remote config
                                    // boolean is true. When it is false, an empty replace group
                                    // with a separate key is opened instead, so the end call after
                                    // the if closes a group on both paths.
                                    if (FirebaseRemoteConfig.getInstance()
                                                .getBoolean("frc_show_subscription_annual_offer_strike_price")) {
                                          composer.startReplaceGroup(777802763)
                                          // For kind 3, extra holds the ratio. A null or zero
                                          // ratio means no strike price is drawn.
                                          val ratio = extra as Float?
                                          // Price before the offer: the numeric part divided by the ratio, keeping the text before the number
                                          val strikePrice: String? = try {
                                                // Commas are removed first, then the pattern takes
                                                // any non-digit prefix and the first number. For
                                                // "$1,299.99", group 1 is "$" and group 2 is
                                                // "1299.99".
                                                val match = Regex("([^0-9]*)(\\d+(\\.\\d+)?)").find(price.replace(",", ""))
                                                // The zero check stops a division by zero. A price
                                                // with no digits gives no match, and in all of these
                                                // cases the result is null.
                                                if (ratio != null && ratio != 0.0f && match != null) {
                                                      // The number divided by the ratio, to two decimals,
                                                      // with the prefix restored. For example, "$1299.99"
                                                      // with ratio 0.5 gives "$2599.98". String.format
                                                      // without a locale follows the default locale, so
                                                      // the decimal separator can differ.
                                                      match.groupValues[1] + String.format("%.2f",
                                                            match.groupValues[2].toDouble() / ratio)
                                                } else {
                                                      null
                                                }
                                          } catch (e: Exception) {
                                                null
                                          }
                                          // The two branches use separate group keys, so appearing
                                          // and disappearing strike text replaces its group
                                          // cleanly.
                                          if (strikePrice == null) {
                                                composer.startReplaceGroup(-1657860183)
                                                composer.end(false)
                                          } else {
                                                composer.startReplaceGroup(-1657860182)
                                                val strikeModifier = androidx.compose.foundation.layout.a_2.s(modifier, 3f, 0.0f, 0.0f, 0.0f, 14)
                                                val strikeStyle = TextLook.copy(AppTextStylesKt.strikeText(), 0L, 0L, null, null, null, 0L, TextDecorationKind.lineThrough, 0, 0, 0L,
                                                      null, null, 16773119)
                                                // The strike price is drawn in gray with a
                                                // line-through decoration, 3 units after the price.
                                                TextComposable.text(strikePrice, strikeModifier, ColorValue.gray, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                                      null, strikeStyle, composer, 432, 0, 65528)
                                                composer.end(false)
                                          }
                                    } else {
                                          composer.startReplaceGroup(-1767920009)
                                    }
                                    // Closes either the strike-price group or the empty group
                                    // opened when the remote flag is off.
                                    composer.end(false)
                                    // Builds the caption from the billing period with the '(' and
                                    // ')' characters. The caption follows the price, or the strike
                                    // price when one is drawn, in the same row.
                                    val billingText = ComposeHelpers.wrapText(')', "(", billingPeriod)
                                    val captionStyle = AppTextStylesKt.captionText()
                                    TextComposable.text(billingText, androidx.compose.foundation.layout.a_2.s(modifier, 3f, 0.0f, 0.0f, 0.0f, 14),
                                          AppColors.captionColor(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, captionStyle, composer,
                                          432, 1572864, 65528)
                                    // end(true) closes the price row node, then end(false) closes
                                    // the no-discount replace group.
                                    composer.end(true)
                                    composer.end(false)
                              } else {
                                    // With discount text, the price and the discount are emitted
                                    // as two separate texts directly in the column, with no row of
                                    // their own and no billing caption or strike price.
                                    composer.startReplaceGroup(1683944733)
                                    val priceModifier = androidx.compose.foundation.layout.a_2.r(modifier, iconSize, padding12, padding4, zeroDp)
                                    val priceStyle = AppTextStylesKt.mediumPrice()
                                    TextComposable.text(price, priceModifier, AppColors.textPrimary(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                          priceStyle, composer, 432, 1572864, 65528)
                                    val discountModifier = androidx.compose.foundation.layout.a_2.r(modifier, padding16, padding4, padding4, zeroDp)
                                    val discountStyle = AppTextStylesKt.smallText()
                                    TextComposable.text(discountText, discountModifier, AppColors.textPrimary(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                          discountStyle, composer, 432, 1572864, 65528)
                                    composer.end(false)
                              }
                              // Up to here the outer column is still open, because no other end
                              // call in this branch closes it. This call receives the same 12
                              // spacing used for the other gaps.
                              ComposeHelpers.spacerThenEnd(modifier, padding12, composer, true)
                        } else {
                              // Reached when shouldExecute declines, so none of the card's nodes
                              // are touched on this pass.
                              composer.skipToGroupEnd()
                        }
                  }
                  4 -> {
                        val composer = composerObj as ComposerEngine
                        val changed = changedObj as Int
                        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                              val baseModifier = data as UiModifier
                              val palette = plan as ColorPalette
                              // The palette is applied twice, first as background and then as
                              // border, both over the caller's base modifier.
                              val styled = PaletteModifiers.paletteBorder(PaletteModifiers.paletteBackground(baseModifier, palette), palette)
                              val empty: UiModifier = EmptyModifier.instance
                              // When annual is true, a palette highlight is chained in; otherwise
                              // an empty modifier is chained and nothing is added. Then come the
                              // shadow, the caller's label modifier and finally the insets, so the
                              // caller's modifier comes after all the palette styling.
                              val boxModifier = androidx.compose.foundation.layout.a_2.n(PaletteModifiers.paletteShadow(styled.then(if (annual) PaletteModifiers.paletteHighlight(empty, palette) else empty),
                                    palette, 0L, 6).then(label as UiModifier), callback as InsetValues)
                              // The box lines its content up at the top start, and the false
                              // argument is passed unchanged to boxPolicy.
                              val boxPolicy = BoxPolicies.boxPolicy(Alignments.topStart, false)
                              val boxKey = composer.compoundKeyHash
                              val boxLocals = composer.currentLocalMap()
                              val boxMaterialized = ModifierMaterializer.materialize(composer, boxModifier)
                              val nodeFactory = UiNodeOps.nodeFactory
                              composer.startReusableNode()
                              if (composer.inserting) {
                                    composer.createNode(nodeFactory)
                              } else {
                                    composer.useNode()
                              }
                              ComposeRuntime.setNodeProperty(UiNodeOps.setMeasurePolicy, composer, boxPolicy)
                              ComposeRuntime.setNodeProperty(UiNodeOps.setLocals, composer, boxLocals)
                              val setKeyHash = UiNodeOps.setKeyHash
                              if (composer.inserting || composer.rememberedValue() != boxKey) {
                                    ComposeHelpers.updateKeyHash(boxKey, composer, boxKey, setKeyHash)
                              }
                              ComposeRuntime.setNodeProperty(UiNodeOps.setModifier, composer, boxMaterialized)
                              val boxScope = androidx.compose.foundation.layout.b_2.a
                              // The content lambda runs inside the box node after all its
                              // properties are set. It receives the box scope, the composer and
                              // the value 6.
                              val content = extra as (Any?, Any?, Any?) -> Any?
                              content(boxScope, composer, 6)
                              // Closes the box node, so anything the content lambda emits ends up
                              // inside the box.
                              composer.end(true)
                        } else {
                              composer.skipToGroupEnd()
                        }
                  }
                  else -> {
                        // Covers kind 5 and any other value. DailyLimitGate receives the three
                        // stored strings, the annual flag, the callback, the composer and the
                        // updated flags.
                        val composer = composerObj as ComposerApi
                        val flags = ComposeRuntime.updateChangedFlags(3511)
                        (data as DailyLimitGate).invoke(plan as String,
                              label as String, extra as String, annual, callback as () -> Unit,
                              composer, flags)
                  }
            }
            // The function type requires a result, so every kind returns Unit after drawing.
            return Unit
      }
}
