/*
 * Deferred call that produces option keys for a survey question from a stored list and flag when
 * invoked.
 */
package survey;

import functions.Function0;

import java.util.List;

public final class ListContentAction implements Function0 {
    public final int variant;
    public final List list;
    public final boolean flag;

    public ListContentAction(int i, List list, boolean z) {
        this.variant = i;
        this.list = list;
        this.flag = z;
    }

    @Override // functions.Function0
    public Object invoke() {
        // Whichever variant is stored, invoke returns SurveyScreensKt.optionKeys(list, flag) with
        // the same stored arguments, so the result depends only on list and flag.
        switch (this.variant) {
            case 0:
                return SurveyScreensKt.optionKeys(this.list, this.flag);
            case 1:
                return SurveyScreensKt.optionKeys(this.list, this.flag);
            case 2:
                return SurveyScreensKt.optionKeys(this.list, this.flag);
            default:
                return SurveyScreensKt.optionKeys(this.list, this.flag);
        }
    }
}
