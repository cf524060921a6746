/*
 * Holds fixed arrays of integer attribute ids, grouped into numbered sets; ten of the twenty-eight
 * sets are empty, and every non-empty set lists its values in ascending order.
 */
package theme;

public abstract class StyleableIds {
        /**
         * Each array is one shared instance: final fixes only the reference, so a write into an
         * element is seen by every reader.
         */
        public static final int[] attrSet1 = new int[0];

        /**
         * A value's position in its array is what any index into the array refers to, so inserting
         * or reordering entries shifts every later position.
         */
        public static final int[] attrSet2 = {
                2130968763,
                2130968764,
                2130968765,
                2130968766,
                2130968767,
                2130968768,
                2130968769,
                2130968770,
                2130968771,
                2130968772,
                2130968773
        };
        public static final int[] attrSet3 = new int[0];
        public static final int[] attrSet4 = {
                2130968821,
                2130968824
        };
        public static final int[] attrSet5 = {
                2130968822,
                2130969469,
                2130969695
        };
        public static final int[] attrSet6 = {
                2130968702,
                2130968703
        };
        /**
         * Some values recur across sets: this set's only entry is also the first entry of
         * attrSet6, and attrSet20's only entry also appears in attrSet5.
         */
        public static final int[] attrSet7 = {
                2130968702
        };
        public static final int[] attrSet8 = {
                16843017,
                16843264,
                2130969198
        };
        /**
         * Sets can mix smaller and larger values, with the smaller ones listed first to keep the
         * ascending order.
         */
        public static final int[] attrSet9 = {
                16843296,
                16843916,
                2130969076,
                2130969754,
                2130969755,
                2130969756,
                2130969757
        };
        public static final int[] attrSet10 = new int[0];
        public static final int[] attrSet11 = {
                16842766,
                2130968780,
                2130969694,
                2130969760
        };
        public static final int[] attrSet12 = new int[0];
        public static final int[] attrSet13 = new int[0];
        public static final int[] attrSet14 = new int[0];
        public static final int[] attrSet15 = {
                2130968753,
                2130970013
        };
        public static final int[] attrSet16 = {
                2130969697,
                2130969705
        };
        public static final int[] attrSet17 = {
                16843958,
                16844159,
                2130969395
        };
        /**
         * Shares its last two values with attrSet17 and its first value with attrSet28, and
         * differs from attrSet17 only in the first entry.
         */
        public static final int[] attrSet18 = {
                16842804,
                16844159,
                2130969395
        };
        public static final int[] attrSet19 = {
                2130969414,
                2130969416,
                2130969566,
                2130969811,
                2130969956
        };
        public static final int[] attrSet20 = {
                2130969469
        };
        public static final int[] attrSet21 = {
                2130968709
        };
        public static final int[] attrSet22 = {
                2130968950,
                2130968951,
                2130968952,
                2130968953,
                2130968954,
                2130968957,
                2130968958,
                2130968959,
                2130968960,
                2130968961
        };
        /**
         * Like the other empty sets, these hold no ids; each is a separate zero-length array
         * instance, so no two of them are == to one another.
         */
        public static final int[] attrSet23 = new int[0];
        public static final int[] attrSet24 = new int[0];
        public static final int[] attrSet25 = new int[0];
        public static final int[] attrSet26 = {
                2130969910
        };
        public static final int[] attrSet27 = new int[0];
        public static final int[] attrSet28 = {
                16842804,
                2130969099,
                2130969100
        };
    }
