/*
 * Supplies this build's settings to Constants: the IIKO server type, the API base address, the
 * iiko login values, and the country code and mask for phone input.
 */
package com.galmevio.shifu.view.utils.constants

class FlavorConstants: Constants() {
    override val serverType: ServerTypes
        get() = ServerTypes.IIKO
    override val domainAPI: String
        get() = "https://card.iiko.co.uk/api/0/"
    override val iikoUserId: String
        get() = "YOUR_IIKO_USER_ID"
    override val iikoPassword: String
        get() = "YOUR_IIKO_PASSWORD"
    override val phoneNumberCountryCode: String
        get() = "+380"
    override val phoneNumberMask: String
        get() = "## ###-##-##"
}
