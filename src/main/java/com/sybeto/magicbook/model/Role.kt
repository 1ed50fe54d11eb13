/*
 * Java-serializable role record with value equality: an int code plus nullable name and icon
 * strings.
 */
package com.sybeto.magicbook.model

import java.io.Serializable

data class Role(
    val role: Int,
    val roleName: String?,
    val roleIcon: String?
) : Serializable
