/*
 * Wraps one NetworkEndpoints instance in a read-only property.
 */
package app.photos

import com.unsplash.pickerandroid.photopicker.data.NetworkEndpoints

class EndpointsHolder(val endpoints: NetworkEndpoints)
