package com.velrotor.reader.base.authenticate

/** The sign-in service refused the user or what the user wants to open; [message] tells the user why. */
class AuthenticationException(message: String) : Exception(message)
