/*
 * Declares Message, a class with no members or behaviour.
 */
package com.ixlatia.player.model

class Message
