/*
 * Keeps PanelSlot visibility and its created and recreated records in step when panels are shown
 * or hidden; both methods are synchronized on this object, so their reads and writes do not
 * interleave.
 */
package app.lanvilia

object PanelStateUpdater {
    @Synchronized
    fun getPanelValue(panel: String): Long {
        val recreated = PanelSlot.getRecreatedPanel()
        // The recreation time is returned only for the panel recorded as recreated; any other
        // panel, or no record, yields 0.
        return if (recreated == panel) {
            PanelSlot.getRecreatedAtMs()
        } else {
            0L
        }
    }

    @Synchronized
    fun updatePanels(visible: Boolean) {
        val panels = PanelSlot.getAll()
        // If any panel is claimed, every panel gets markShown with the same elapsed timestamp.
        if (panels.isNotEmpty() && panels.any { PanelSlot.getAway(it).isClaimed() }) {
            val now = PanelSlot.getElapsedNow().invoke()
            PanelSlot.getAll().forEach { PanelSlot.getAway(it).markShown(now) }
        }
        for (panel in PanelSlot.getAll()) {
            val panelS = PanelSlot.getPanel(panel)
            val contains = PanelSlot.isCreatedSinceStart()
            val createdPanel = PanelSlot.getCreatedPanel()
            // A panel is shown only while visible, and only if it is the created panel when a
            // panel was created since start.
            val shouldShow = visible && (!contains || createdPanel == panelS)
            PanelSlot.restoreHidden(panel, shouldShow)
        }
        if (!visible) {
            PanelSlot.setRecreatedPanel(null)
            PanelSlot.setRecreatedAtMs(0L)
            PanelSlot.getAll().forEach { it.clearValue() }
        } else if (PanelSlot.getCreatedPanel() != null) {
            PanelSlot.setRecreatedPanel(PanelSlot.getCreatedPanel())
            PanelSlot.setRecreatedAtMs(PanelSlot.getCreatedAtMs())
        }
        PanelSlot.setCreatedPanel(null)
        PanelSlot.setCreatedAtMs(0L)
        PanelSlot.setCreatedSinceStart(false)
    }
}
