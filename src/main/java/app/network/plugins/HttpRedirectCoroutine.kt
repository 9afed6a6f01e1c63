package app.network.plugins
