/*
 * Binds a query string to a selection callback; invoking it passes the query to the callback.
 */
package app.richmedia;

public final class QueryAction implements Wb.a_2 {
    final Wb.c_2 $onSelect;
    final String $query;

    /**
     * Takes the query first and the callback second, the reverse of the field order.
     */
    public QueryAction(String str, Wb.c_2 function1) {
        this.$onSelect = function1;
        this.$query = str;
    }

    @Override
    public final Object invoke() {
        selectQuery();
        return Jb.B_2.a;
    }

    public final void selectQuery() {
        this.$onSelect.invoke(this.$query);
    }
}
