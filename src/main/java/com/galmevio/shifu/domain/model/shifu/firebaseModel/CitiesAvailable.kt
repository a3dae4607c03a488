/*
 * Data holder for one city entry: a name, whether it is open for work, and an optional cityIdIiko;
 * the no-arg constructor leaves the strings null and isWork false.
 */
package com.galmevio.shifu.domain.model.shifu.firebaseModel

/*
* class working with firebase and define available for work cities
* */
class CitiesAvailable() {
    var cityName: String? = null
    var isWork: Boolean = false
    var cityIdIiko: String? = null

    constructor(cityName: String, isWork: Boolean, cityIdIiko: String) : this() {
        this.cityName = cityName
        this.isWork = isWork
        this.cityIdIiko = cityIdIiko
    }

    constructor(cityName: String, isWork: Boolean) : this() {
        this.cityName = cityName
        this.isWork = isWork
    }
}
