package com.meldavik.app.data.model

/**
 * Register reply; the app reads nothing from it but its presence, which means the account was made.
 */
class RegisterData
