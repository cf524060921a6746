/*
 * One lambda class serves two unrelated pieces of UI, chosen by the constructor that built it:
 * mode 0 draws a top-bar action and mode 1 lays out a sectioned theme grid. Both branches follow
 * one pattern. They OR together the Boolean results of composer g, h, i and e calls over the
 * captured inputs, then reuse the object returned by M unless a result is true or M returned the
 * j0.j_2.a marker. In that case they build a new object and pass it to j0. Fields typed Any? hold
 * different types per mode, so invoke casts them to match its branch.
 */
package app.theme2

import android.content.Context
import androidx.compose.runtime.MutableState
import style.rules.PropertyBuilder
import style.rules.ThemeStylesheetEditor

class ThemeBrowserContent : Function3<Any?, Any?, Any?, Any?> {
   /**
    * Set to 0 by the first constructor and 1 by the second; invoke treats 0 as the top-bar branch
    * and every other value as the grid branch.
    */
   @JvmField val mode: Int

   @JvmField val themeState: MutableState<*>
   @JvmField val colorState: MutableState<*>
   @JvmField val selectedState: MutableState<*>
   @JvmField val loadingState: MutableState<*>
   @JvmField val darkMode: Boolean
   @JvmField val query: String
   @JvmField val onBack: Jb.h_2
   /**
    * A Context in mode 0 and a V0.W0 in mode 1; contextOrHost likewise pairs Context with wb.a_2.
    * A value that doesn't match its mode's cast throws ClassCastException.
    */
   @JvmField val contextOrModifier: Any?

   @JvmField val pageState: MutableState<*>
   /**
    * A ThemeStylesheetEditor in mode 0 and a nullable String in mode 1; subtitleSource pairs
    * jc.B_2 with String? in the same way.
    */
   @JvmField val titleSource: Any?
   @JvmField val subtitleSource: Any?
   @JvmField val myThemes: Any?
   @JvmField val contextOrHost: Any?

   @JvmField val onAction: Any?
   @JvmField val navigator: L3.o_2
   /**
    * A MutableState in mode 0 and a List in mode 1; myThemes, colorList and colorSource follow the
    * same split, and categories is a Set in mode 0 but a List in mode 1.
    */
   @JvmField val popularThemes: Any?
   @JvmField val categories: Collection<*>
   /**
    * A PropertyBuilder in mode 0 and an A0.v_2 in mode 1.
    */
   @JvmField val tintSource: Any?
   @JvmField val colorList: Any?
   @JvmField val colorSource: Any?
   @JvmField val screenId: String
   /**
    * In mode 0 this is a MutableState handed to TopBarAction; in mode 1 it is the K.A_2 used as
    * gridState by every effect and by the grid call. pendingState and visibleState are
    * MutableStates in mode 0 and B.e_2 values in mode 1.
    */
   @JvmField val filterState: Any?
   @JvmField val pendingState: Any?
   @JvmField val visibleState: Any?

   constructor(
      onBack: Jb.h_2,
      onAction: Jb.h_2,
      navigator: L3.o_2,
      contextOrModifier: Context,
      contextOrHost: Context,
      themeState: MutableState<*>,
      colorState: MutableState<*>,
      selectedState: MutableState<*>,
      loadingState: MutableState<*>,
      pageState: MutableState<*>,
      myThemes: MutableState<*>,
      popularThemes: MutableState<*>,
      colorList: MutableState<*>,
      colorSource: MutableState<*>,
      filterState: MutableState<*>,
      pendingState: MutableState<*>,
      visibleState: MutableState<*>,
      query: String,
      screenId: String,
      categories: Set<*>,
      subtitleSource: jc.B_2,
      tintSource: PropertyBuilder,
      titleSource: ThemeStylesheetEditor,
      darkMode: Boolean
   ) {
      // Mode 0 takes states, contexts and editor objects for the top-bar action; onAction here is
      // a Jb.h_2, which the top-bar branch casts it to.
      this.mode = 0;
      this.themeState = themeState;
      this.colorState = colorState;
      this.selectedState = selectedState;
      this.loadingState = loadingState;
      this.darkMode = darkMode;
      this.query = query;
      this.onBack = onBack;
      this.contextOrModifier = contextOrModifier;
      this.pageState = pageState;
      this.titleSource = titleSource;
      this.subtitleSource = subtitleSource;
      this.myThemes = myThemes;
      this.contextOrHost = contextOrHost;
      this.onAction = onAction;
      this.navigator = navigator;
      this.popularThemes = popularThemes;
      this.categories = categories;
      this.tintSource = tintSource;
      this.colorList = colorList;
      this.colorSource = colorSource;
      this.screenId = screenId;
      this.filterState = filterState;
      this.pendingState = pendingState;
      this.visibleState = visibleState;
   }

   /**
    * Mode 1 takes plain lists and grid helpers; onAction must be a ThemeGridHandler and
    * filterState a K.A_2, because the grid branch casts them so.
    */
   constructor(
      myThemes: List<*>,
      popularThemes: List<*>,
      colorList: List<*>,
      colorSource: List<*>,
      filterState: K.A_2,
      pendingState: B.e_2,
      visibleState: B.e_2,
      query: String,
      themeState: MutableState<*>,
      navigator: L3.o_2,
      onAction: ThemeGridHandler,
      colorState: MutableState<*>,
      darkMode: Boolean,
      contextOrModifier: V0.W0,
      onBack: Jb.h_2,
      contextOrHost: wb.a_2,
      screenId: String,
      titleSource: String?,
      subtitleSource: String?,
      categories: List<*>,
      selectedState: MutableState<*>,
      tintSource: A0.v_2,
      loadingState: MutableState<*>,
      pageState: MutableState<*>
   ) {
      this.mode = 1;
      this.myThemes = myThemes;
      this.popularThemes = popularThemes;
      this.colorList = colorList;
      this.colorSource = colorSource;
      this.filterState = filterState;
      this.pendingState = pendingState;
      this.visibleState = visibleState;
      this.query = query;
      this.themeState = themeState;
      this.navigator = navigator;
      this.onAction = onAction;
      this.colorState = colorState;
      this.darkMode = darkMode;
      this.contextOrModifier = contextOrModifier;
      this.onBack = onBack;
      this.contextOrHost = contextOrHost;
      this.screenId = screenId;
      this.titleSource = titleSource;
      this.subtitleSource = subtitleSource;
      this.categories = categories;
      this.selectedState = selectedState;
      this.tintSource = tintSource;
      this.loadingState = loadingState;
      this.pageState = pageState;
   }

   /**
    * p2 is cast to the composer and p3 to the Int flags in both branches, while p1 is read only in
    * the grid branch, as its layout scope; the result is always Unit.
    */
   public override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
      when (this.mode) {
         0 -> {
            val composer = p2 as j0.o_2;
            val changed = p3 as Int;
            // The second argument is false only when bit 4 of changed is set and bit 0 is clear.
            // For example, changed=16 masks to 16 and gives false, 17 masks to 17 and gives true,
            // and 0 gives true.
            if (composer.P(changed and 1, (changed and 0x11) != 16)) {
               // Every input that TopBarAction receives is folded into invalid, so replacing any
               // one of them leads to a new action object. visibleState is left out because its
               // value is read again on each pass below.
               var invalid = composer.g(this.themeState);
               invalid = invalid or composer.g(this.colorState);
               invalid = invalid or composer.g(this.selectedState);
               invalid = invalid or composer.g(this.loadingState);
               invalid = invalid or composer.h(this.darkMode);
               invalid = invalid or composer.g(this.query);
               invalid = invalid or composer.i(this.onBack);
               // These casts hold only for mode-0 construction: contextOrModifier must be a
               // Context, titleSource an editor, subtitleSource a jc.B_2, and myThemes a
               // MutableState.
               val context = this.contextOrModifier as Context;
               invalid = invalid or composer.i(context);
               invalid = invalid or composer.g(this.pageState);
               val editor = this.titleSource as ThemeStylesheetEditor;
               invalid = invalid or composer.i(editor);
               val scope = this.subtitleSource as jc.B_2;
               invalid = invalid or composer.i(scope);
               val myThemesState = this.myThemes as MutableState<*>;
               invalid = invalid or composer.g(myThemesState);
               val hostContext = this.contextOrHost as Context;
               invalid = invalid or composer.i(hostContext);
               val actionSource = this.onAction as Jb.h_2;
               invalid = invalid or composer.i(actionSource);
               invalid = invalid or composer.i(this.navigator);
               val popularState = this.popularThemes as MutableState<*>;
               invalid = invalid or composer.g(popularState);
               val categorySet = this.categories as Set<*>;
               invalid = invalid or composer.i(categorySet);
               val builder = this.tintSource as PropertyBuilder;
               invalid = invalid or composer.i(builder);
               val colorListState = this.colorList as MutableState<*>;
               invalid = invalid or composer.g(colorListState);
               val colorSourceState = this.colorSource as MutableState<*>;
               invalid = invalid or composer.g(colorSourceState);
               invalid = invalid or composer.g(this.screenId);
               invalid = invalid or composer.g(this.filterState);
               invalid = invalid or composer.g(this.pendingState);
               var onClick = composer.M();
               // Otherwise the action from the earlier pass is reused as is, so the function
               // passed on as onClick keeps the same identity while none of its inputs change.
               if (invalid || onClick === j0.j_2.a) {
                  val pendingStateValue = this.pendingState as MutableState<*>;
                  val filterStateValue = this.filterState as MutableState<*>;
                  val action = TopBarAction(
                     this.onBack,
                     actionSource,
                     this.navigator,
                     context,
                     hostContext,
                     filterStateValue,
                     this.themeState,
                     this.colorState,
                     this.selectedState,
                     this.loadingState,
                     this.pageState,
                     myThemesState,
                     pendingStateValue,
                     colorSourceState,
                     popularState,
                     colorListState,
                     this.screenId,
                     this.query,
                     categorySet,
                     scope,
                     builder,
                     editor,
                     this.darkMode
                  );
                  composer.j0(action);
                  onClick = action;
               }
               // Read on every pass rather than captured in the action, so a change to
               // visibleState's value reaches the third argument without rebuilding TopBarAction.
               // A value that is not a Boolean throws here.
               val enabled = (this.visibleState as MutableState<*>).value as Boolean;
               // onClick is either the TopBarAction just built or the object M returned, cast to a
               // no-argument function.
               g0.w1_2.j(
                  onClick as () -> Unit,
                  null,
                  enabled,
                  null,
                  null,
                  null,
                  MicServiceCompanion.actionIconContent(),
                  composer,
                  805306368,
                  506
               );
            } else {
               composer.S();
            }
         }
         else -> {
            // p1 must be an androidx.compose.foundation.layout.c_2; its c() result sets the column
            // count.
            val scope = p1 as androidx.compose.foundation.layout.c_2;
            val composer = p2 as j0.o_2;
            var changed = p3 as Int;
            // When bits 1 and 2 of changed are both clear, one of them is filled in from the
            // g(scope) result: 4 when true, 2 when false. E.g. changed=0 with g true becomes 4.
            if ((changed and 6) == 0) {
               changed = changed or (if (composer.g(scope)) 4 else 2);
            }
            // Same pattern as the top-bar check but with mask 0x13: changed=18 gives false, while
            // changed=4 from the step above masks to 0 and gives true.
            if (composer.P(changed and 1, (changed and 0x13) != 18)) {
               // Column count from the available width, never fewer than two
               val cols: Int = maxOf(2, (scope.c().toInt() - 20) / 192);
               // Worked cols values: a c() of 600 gives (600 - 20) / 192 = 3, 596 is the lowest
               // value giving 3, and anything from 403 down, negatives included, falls back to 2.
               val myThemeList = this.myThemes as List<*>;
               var sectionsChanged = composer.g(myThemeList);
               val popularList = this.popularThemes as List<*>;
               sectionsChanged = sectionsChanged or composer.g(popularList);
               val colorThemeList = this.colorList as List<*>;
               sectionsChanged = sectionsChanged or composer.g(colorThemeList);
               // Category sections are built from colorSource, not from categories; each element
               // must be a Pair whose second item is a List.
               val categoryList = this.colorSource as List<*>;
               sectionsChanged = sectionsChanged or composer.g(categoryList);
               var sections = composer.M();
               val empty = j0.j_2.a;
               // The section list is rebuilt only when a list result is true or the slot holds the
               // marker; otherwise the earlier list is reused, so gridSections stays the same
               // object for the effects below.
               if (sectionsChanged || sections === empty) {
                  // The three fixed keys always come first, in this order, followed by one section
                  // per colorSource element in its order; e.g. two categories give five sections.
                  val fixedSections: List<Pair<String, List<*>>> = listOf(
                     Pair("my-themes", myThemeList),
                     Pair("popular", popularList),
                     Pair("colors", colorThemeList)
                  );
                  val categorySections: List<Pair<String, List<*>>> = categoryList.map {
                     val category = it as Pair<*, *>;
                     val name = category.first as String?;
                     // A null name yields the key "category:null", and two categories with the
                     // same name produce duplicate keys.
                     Pair("category:" + name, category.second as List<*>)
                  };
                  // Each entry of each list must be a ThemeEntry; ThemeGridMapping.toGridItem
                  // turns it into a grid item, and the section key is kept unchanged.
                  sections = (fixedSections + categorySections).map { section ->
                     Pair(section.first, section.second.map { ThemeGridMapping.toGridItem(it as ThemeEntry) })
                  };
                  composer.j0(sections);
               }
               val gridSections = sections as List<*>;

               // Both initializers are created only when their slot holds the marker and are
               // reused after that, so H7.j_2.W gets the same function object on every later pass.
               var keyInitializer = composer.M();
               if (keyInitializer === empty) {
                  keyInitializer = StateInitializer(18);
                  composer.j0(keyInitializer);
               }
               val savedKey = H7.j_2.W(arrayOf<Any?>(), null, null, keyInitializer as () -> Any?, composer, 0, 6) as MutableState<*>;
               var indexInitializer = composer.M();
               if (indexInitializer === empty) {
                  indexInitializer = StateInitializer(19);
                  composer.j0(indexInitializer);
               }
               val savedIndex = H7.j_2.W(arrayOf<Any?>(), null, null, indexInitializer as () -> Any?, composer, 0, 6) as j0.U_2;
               // Computed only when its slot holds the marker, from whether savedKey holds a
               // non-null String at that moment; later changes to savedKey do not recompute it in
               // this code.
               var hasSavedKeyValue = composer.M();
               if (hasSavedKeyValue === empty) {
                  hasSavedKeyValue = j0.b_2.v((savedKey.value as String?) != null);
                  composer.j0(hasSavedKeyValue);
               }
               val hasSavedKey = hasSavedKeyValue as MutableState<*>;

               // All four effects share savedIndex and hasSavedKey, and three of them also take
               // savedKey. This one is rebuilt when any result for savedIndex, cols, savedKey,
               // gridSections or gridState is true, and it goes to j0.b_2.g along with cols and
               // gridSections.
               var effectChanged = composer.g(savedIndex) or composer.e(cols) or composer.g(savedKey) or composer.i(gridSections);
               val gridState = this.filterState as K.A_2;
               effectChanged = effectChanged or composer.g(gridState);
               var sectionsEffect = composer.M();
               if (effectChanged || sectionsEffect === empty) {
                  sectionsEffect = ColumnsAndSectionsEffect(cols, gridState, null, savedIndex, hasSavedKey, savedKey, gridSections);
                  composer.j0(sectionsEffect);
               }
               j0.b_2.g(cols, gridSections, sectionsEffect as Function2<*, *, *>, composer);

               // ColumnsEffect depends only on savedIndex and cols, and it goes to j0.b_2.f
               // together with cols.
               val columnsChanged = composer.g(savedIndex) or composer.e(cols);
               var columnsEffect = composer.M();
               if (columnsChanged || columnsEffect === empty) {
                  columnsEffect = ColumnsEffect(cols, hasSavedKey, savedIndex, null);
                  composer.j0(columnsEffect);
               }
               j0.b_2.f(columnsEffect as Function2<*, *, *>, composer, cols);

               // GridStateEffect is rebuilt on results for gridState, savedIndex or cols, and it
               // goes to j0.b_2.g together with gridState and cols.
               val gridStateChanged = composer.g(gridState) or composer.g(savedIndex) or composer.e(cols);
               var gridStateEffect = composer.M();
               if (gridStateChanged || gridStateEffect === empty) {
                  gridStateEffect = GridStateEffect(gridState, cols, hasSavedKey, savedIndex, null);
                  composer.j0(gridStateEffect);
               }
               j0.b_2.g(gridState, cols, gridStateEffect as Function2<*, *, *>, composer);

               // Takes the same inputs as ColumnsAndSectionsEffect, but the result goes to
               // j0.b_2.h together with gridState, cols and gridSections.
               val gridSectionsChanged = composer.g(gridState) or composer.g(savedIndex) or composer.e(cols) or
                  composer.g(savedKey) or composer.i(gridSections);
               var gridSectionsEffect = composer.M();
               if (gridSectionsChanged || gridSectionsEffect === empty) {
                  val effect = GridSectionsEffect(cols, gridState, null, savedIndex, hasSavedKey, savedKey, gridSections);
                  composer.j0(effect);
                  gridSectionsEffect = effect;
               }
               j0.b_2.h(gridState, cols, gridSections, gridSectionsEffect as Function2<*, *, *>, composer);

               val fillModifier = androidx.compose.foundation.layout.d_2.e(v0.p_2.a, 1.0f);
               // In this mode pendingState and visibleState must be B.e_2 values. The layer block
               // captures both and is rebuilt only when either of their i results is true.
               val pendingLayer = this.pendingState as B.e_2;
               var layerChanged = composer.i(pendingLayer);
               val visibleLayer = this.visibleState as B.e_2;
               layerChanged = layerChanged or composer.i(visibleLayer);
               var layerBlock = composer.M();
               if (layerChanged || layerBlock === empty) {
                  layerBlock = GraphicsLayerBlock(4, pendingLayer, visibleLayer);
                  composer.j0(layerBlock);
               }
               // The layered modifier becomes the first argument of the grid call at the end.
               val gridModifier = androidx.compose.ui.graphics.a_2.a(fillModifier, layerBlock as Function1<*, *>);

               // These results cover the inputs of ThemeGridItems except selectedState,
               // tintSource, loadingState and pageState, which are read from the fields only when
               // the items are built.
               var contentChanged = composer.g(this.query) or composer.i(myThemeList);
               contentChanged = contentChanged or composer.g(this.themeState) or composer.e(cols);
               contentChanged = contentChanged or composer.i(this.navigator);
               // onAction must be a ThemeGridHandler in this mode, matching the second
               // constructor.
               val handler = this.onAction as ThemeGridHandler;
               contentChanged = contentChanged or composer.i(handler);
               contentChanged = contentChanged or composer.g(this.colorState);
               contentChanged = contentChanged or composer.h(this.darkMode);
               val contextValue = this.contextOrModifier as V0.W0;
               contentChanged = contentChanged or composer.g(contextValue);
               contentChanged = contentChanged or composer.i(this.onBack);
               val hostValue = this.contextOrHost as wb.a_2;
               contentChanged = contentChanged or composer.i(hostValue);
               contentChanged = contentChanged or composer.g(this.screenId);
               val title = this.titleSource as String?;
               contentChanged = contentChanged or composer.g(title) or composer.i(popularList);
               val subtitle = this.subtitleSource as String?;
               contentChanged = contentChanged or composer.g(subtitle) or composer.i(colorThemeList) or composer.i(categoryList);
               // categories feeds only ThemeGridItems here, because the sections above come from
               // colorSource.
               val categoryKeys = this.categories as List<*>;
               contentChanged = contentChanged or composer.g(categoryKeys);
               var content = composer.M();
               if (contentChanged || content === empty) {
                  val tintValue = this.tintSource as A0.v_2;
                  val items = ThemeGridItems(
                     this.query,
                     myThemeList,
                     cols,
                     this.screenId,
                     title,
                     popularList,
                     subtitle,
                     colorThemeList,
                     categoryList,
                     this.selectedState,
                     this.themeState,
                     this.navigator,
                     handler,
                     this.darkMode,
                     this.colorState,
                     contextValue,
                     tintValue,
                     this.onBack,
                     hostValue,
                     this.loadingState,
                     this.pageState,
                     categoryKeys
                  );
                  composer.j0(items);
                  content = items;
               }
               // The grid receives the layered modifier, the K.A_2 grid state and the
               // ThemeGridItems object as its content function.
               G7.d_2.e(gridModifier, gridState, null, null, null, null, false, null, content as Function1<*, *>, composer, 0, 508);
            } else {
               // When P returns false, no sections, effects or items are touched; only S is
               // called.
               composer.S();
            }
         }
      }
      return Unit;
   }
}
