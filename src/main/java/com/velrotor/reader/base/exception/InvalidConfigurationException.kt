package com.velrotor.reader.base.exception

/** Thrown when the app configuration lacks something the app needs. */
class InvalidConfigurationException(message: String) : RuntimeException(message)
