package com.ixlevio.user.data

/**
 * The outcome of a sign-in step that a screen keeps.
 */
interface LoginResult
