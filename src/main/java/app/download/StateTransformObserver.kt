package app.download

/** What the downloads share: [value] is their records' DownloadDao. */
internal class StateTransformObserver(val value: Any)
