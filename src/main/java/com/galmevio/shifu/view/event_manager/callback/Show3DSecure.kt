/*
 * Event payload pairing a confirmation URL with an id.
 */
package com.galmevio.shifu.view.event_manager.callback

class Show3DSecure (val confirmationUrl:String, val id:String)
