package com.syrono.ai.keyboard.sync

class DriveAppDataClient {
    class NotConnectedException : Exception("Google Drive is not connected")
}
