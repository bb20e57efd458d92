package com.tellazo.alpha.stage.model

/**
 * EventBus event that closes the sync screen.
 */
data class CloseModel(var close: Boolean = false)
