package app.handwriting

/** Where recognised words go (HandwritingSession.routeFor): through the editor, straight into the field, or nowhere. */
enum class DeliveryRoute {
    THROUGH_EDITOR,
    STRAIGHT_TO_FIELD,
    DROP,
}
