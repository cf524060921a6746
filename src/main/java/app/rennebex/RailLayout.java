package app.rennebex;

/**
 * Rail sizing: the width left per rail item once the fixed widths are taken,
 * clamped between 2 and 10.
 * */
public abstract class RailLayout {
    public static final int INITIAL_INDEX;

    private static final int RAIL_ITEM_COUNT;

    public static final float railItemWidth(float width) {
        // The rail always shows every option, so budget for all of them and
        // split the rest evenly once the fixed widths are reserved.
        int itemCount = RAIL_ITEM_COUNT;
        float itemCountF = itemCount;
        float railSpacing = 0.0F;
        float buttonsWidth = 48.0F * itemCountF + 40.0F;
        float railPadding = 24.0F;
        // With 3 items and width 230: 230 minus (184 buttons plus 24 padding) leaves 22, about 7.3
        // per item.
        float available = (width - (itemCountF * railSpacing + buttonsWidth + railPadding)) / itemCount;
        return n6.d_2.s(available, 2.0F, 10.0F);
    }

    static {
        INITIAL_INDEX = 0;
        // The count comes from WritingMode entries, so adding a mode narrows every item.
        RAIL_ITEM_COUNT = ((Kb.a_2) WritingMode.getEntries()).a();
    }
}
