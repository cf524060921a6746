package app.sync2

/** Which keyboard settings a sync keeps when Drive already holds other versions ([FromDrive]). */
interface SettingsChoice
