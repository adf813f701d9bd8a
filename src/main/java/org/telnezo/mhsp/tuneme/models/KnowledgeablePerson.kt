package org.telnezo.mhsp.tuneme.models

/**
 * A person the user can chat with, as the chat server lists them. Gson fills it from the JSON
 * keys "uId", "name" and "countryCode".
 */
data class KnowledgeablePerson(val uId: String, val name: String, val countryCode: String)
