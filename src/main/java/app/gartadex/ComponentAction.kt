package app.gartadex

/**
 * The action an editor workspace is running on one of its components (create, manage, or a
 * screen state such as [HiddenScreen]).
 */
abstract class ComponentAction
