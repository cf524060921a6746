package app.nextsentence
