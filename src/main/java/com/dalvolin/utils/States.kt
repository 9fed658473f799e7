/*
 * A fixed table of districts that pairs each English name with its Bangla name and a latitude and
 * longitude, plus a lookup that turns the saved location into the coordinates used to compute
 * prayer times. In every entry, state and stateValue hold the same English text, so a match on
 * stateValue is a match on the English name, spelled exactly, including the apostrophe in Cox's
 * Bazar. The entries are grouped rather than sorted alphabetically, so code that shows the list
 * shows it in this order. No name appears twice, so a lookup by name finds at most one entry. The
 * list is built once when the file's class is first loaded and never changes. getSavedPosition
 * reads AppPreference on every call, so its result follows any later change to the saved location
 * without caching.
 */
package com.dalvolin.utils

import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.models.ramadan.StateModel

/**
 * The 64 districts of Bangladesh, in English and Bangla. Prayer and Ramadan times are served per
 * district; a saved location is matched against these names to find its district.
 */
val states: List<StateModel> = listOf(
    StateModel(state = "Dhaka", statebn = "ঢাকা", stateValue = "Dhaka", latitude = 23.8103, longitude = 90.4125),
    StateModel(state = "Faridpur", statebn = "ফরিদপুর", stateValue = "Faridpur", latitude = 23.6071, longitude = 89.8429),
    StateModel(state = "Gazipur", statebn = "গাজীপুর", stateValue = "Gazipur", latitude = 23.9999, longitude = 90.4203),
    StateModel(state = "Gopalganj", statebn = "গোপালগঞ্জ", stateValue = "Gopalganj", latitude = 23.0050, longitude = 89.8266),
    StateModel(state = "Kishoreganj", statebn = "কিশোরগঞ্জ", stateValue = "Kishoreganj", latitude = 24.4449, longitude = 90.7766),
    StateModel(state = "Madaripur", statebn = "মাদারীপুর", stateValue = "Madaripur", latitude = 23.1641, longitude = 90.1896),
    StateModel(state = "Manikganj", statebn = "মানিকগঞ্জ", stateValue = "Manikganj", latitude = 23.8617, longitude = 90.0003),
    StateModel(state = "Munshiganj", statebn = "মুন্সিগঞ্জ", stateValue = "Munshiganj", latitude = 23.5422, longitude = 90.5305),
    StateModel(state = "Narayanganj", statebn = "নারায়ণগঞ্জ", stateValue = "Narayanganj", latitude = 23.6238, longitude = 90.5000),
    StateModel(state = "Narsingdi", statebn = "নরসিংদী", stateValue = "Narsingdi", latitude = 23.9322, longitude = 90.7151),
    StateModel(state = "Rajbari", statebn = "রাজবাড়ী", stateValue = "Rajbari", latitude = 23.7574, longitude = 89.6445),
    StateModel(state = "Shariatpur", statebn = "শরীয়তপুর", stateValue = "Shariatpur", latitude = 23.2423, longitude = 90.4348),
    StateModel(state = "Tangail", statebn = "টাঙ্গাইল", stateValue = "Tangail", latitude = 24.2513, longitude = 89.9167),
    StateModel(state = "Bandarban", statebn = "বান্দরবান", stateValue = "Bandarban", latitude = 22.1953, longitude = 92.2184),
    StateModel(state = "Brahmanbaria", statebn = "ব্রাহ্মণবাড়িয়া", stateValue = "Brahmanbaria", latitude = 23.9571, longitude = 91.1119),
    StateModel(state = "Chandpur", statebn = "চাঁদপুর", stateValue = "Chandpur", latitude = 23.2333, longitude = 90.6713),
    StateModel(state = "Chattogram", statebn = "চট্টগ্রাম", stateValue = "Chattogram", latitude = 22.3569, longitude = 91.7832),
    StateModel(state = "Cox's Bazar", statebn = "কক্সবাজার", stateValue = "Cox's Bazar", latitude = 21.4272, longitude = 92.0058),
    StateModel(state = "Cumilla", statebn = "কুমিল্লা", stateValue = "Cumilla", latitude = 23.4607, longitude = 91.1809),
    StateModel(state = "Feni", statebn = "ফেনী", stateValue = "Feni", latitude = 23.0159, longitude = 91.3976),
    StateModel(state = "Khagrachhari", statebn = "খাগড়াছড়ি", stateValue = "Khagrachhari", latitude = 23.1193, longitude = 91.9847),
    StateModel(state = "Lakshmipur", statebn = "লক্ষ্মীপুর", stateValue = "Lakshmipur", latitude = 22.9447, longitude = 90.8282),
    StateModel(state = "Noakhali", statebn = "নোয়াখালী", stateValue = "Noakhali", latitude = 22.8696, longitude = 91.0995),
    StateModel(state = "Rangamati", statebn = "রাঙ্গামাটি", stateValue = "Rangamati", latitude = 22.6533, longitude = 92.1789),
    StateModel(state = "Bogura", statebn = "বগুড়া", stateValue = "Bogura", latitude = 24.8465, longitude = 89.3773),
    StateModel(state = "Chapainawabganj", statebn = "চাঁপাইনবাবগঞ্জ", stateValue = "Chapainawabganj", latitude = 24.5965, longitude = 88.2775),
    StateModel(state = "Joypurhat", statebn = "জয়পুরহাট", stateValue = "Joypurhat", latitude = 25.0968, longitude = 89.0227),
    StateModel(state = "Naogaon", statebn = "নওগাঁ", stateValue = "Naogaon", latitude = 24.7936, longitude = 88.9318),
    StateModel(state = "Natore", statebn = "নাটোর", stateValue = "Natore", latitude = 24.4206, longitude = 89.0003),
    StateModel(state = "Pabna", statebn = "পাবনা", stateValue = "Pabna", latitude = 24.0064, longitude = 89.2372),
    StateModel(state = "Rajshahi", statebn = "রাজশাহী", stateValue = "Rajshahi", latitude = 24.3745, longitude = 88.6042),
    StateModel(state = "Sirajganj", statebn = "সিরাজগঞ্জ", stateValue = "Sirajganj", latitude = 24.4534, longitude = 89.7007),
    StateModel(state = "Bagerhat", statebn = "বাগেরহাট", stateValue = "Bagerhat", latitude = 22.6602, longitude = 89.7895),
    StateModel(state = "Chuadanga", statebn = "চুয়াডাঙ্গা", stateValue = "Chuadanga", latitude = 23.6402, longitude = 88.8418),
    StateModel(state = "Jashore", statebn = "যশোর", stateValue = "Jashore", latitude = 23.1664, longitude = 89.2081),
    StateModel(state = "Jhenaidah", statebn = "ঝিনাইদহ", stateValue = "Jhenaidah", latitude = 23.5450, longitude = 89.1726),
    StateModel(state = "Khulna", statebn = "খুলনা", stateValue = "Khulna", latitude = 22.8456, longitude = 89.5403),
    StateModel(state = "Kushtia", statebn = "কুষ্টিয়া", stateValue = "Kushtia", latitude = 23.9013, longitude = 89.1205),
    StateModel(state = "Magura", statebn = "মাগুরা", stateValue = "Magura", latitude = 23.4855, longitude = 89.4198),
    StateModel(state = "Meherpur", statebn = "মেহেরপুর", stateValue = "Meherpur", latitude = 23.7622, longitude = 88.6318),
    StateModel(state = "Narail", statebn = "নড়াইল", stateValue = "Narail", latitude = 23.1725, longitude = 89.5127),
    StateModel(state = "Satkhira", statebn = "সাতক্ষীরা", stateValue = "Satkhira", latitude = 22.7185, longitude = 89.0705),
    StateModel(state = "Barguna", statebn = "বরগুনা", stateValue = "Barguna", latitude = 22.1591, longitude = 90.1262),
    StateModel(state = "Barishal", statebn = "বরিশাল", stateValue = "Barishal", latitude = 22.7010, longitude = 90.3535),
    StateModel(state = "Bhola", statebn = "ভোলা", stateValue = "Bhola", latitude = 22.6859, longitude = 90.6482),
    StateModel(state = "Jhalokati", statebn = "ঝালকাঠি", stateValue = "Jhalokati", latitude = 22.6406, longitude = 90.1987),
    StateModel(state = "Patuakhali", statebn = "পটুয়াখালী", stateValue = "Patuakhali", latitude = 22.3596, longitude = 90.3299),
    StateModel(state = "Pirojpur", statebn = "পিরোজপুর", stateValue = "Pirojpur", latitude = 22.5841, longitude = 89.9720),
    StateModel(state = "Habiganj", statebn = "হবিগঞ্জ", stateValue = "Habiganj", latitude = 24.3749, longitude = 91.4155),
    StateModel(state = "Moulvibazar", statebn = "মৌলভীবাজার", stateValue = "Moulvibazar", latitude = 24.4829, longitude = 91.7774),
    StateModel(state = "Sunamganj", statebn = "সুনামগঞ্জ", stateValue = "Sunamganj", latitude = 25.0658, longitude = 91.3950),
    StateModel(state = "Sylhet", statebn = "সিলেট", stateValue = "Sylhet", latitude = 24.8949, longitude = 91.8687),
    StateModel(state = "Dinajpur", statebn = "দিনাজপুর", stateValue = "Dinajpur", latitude = 25.6279, longitude = 88.6332),
    StateModel(state = "Gaibandha", statebn = "গাইবান্ধা", stateValue = "Gaibandha", latitude = 25.3288, longitude = 89.5281),
    StateModel(state = "Kurigram", statebn = "কুড়িগ্রাম", stateValue = "Kurigram", latitude = 25.8072, longitude = 89.6295),
    StateModel(state = "Lalmonirhat", statebn = "লালমনিরহাট", stateValue = "Lalmonirhat", latitude = 25.9923, longitude = 89.2847),
    StateModel(state = "Nilphamari", statebn = "নীলফামারী", stateValue = "Nilphamari", latitude = 25.9318, longitude = 88.8560),
    StateModel(state = "Panchagarh", statebn = "পঞ্চগড়", stateValue = "Panchagarh", latitude = 26.3411, longitude = 88.5542),
    StateModel(state = "Rangpur", statebn = "রংপুর", stateValue = "Rangpur", latitude = 25.7439, longitude = 89.2752),
    StateModel(state = "Thakurgaon", statebn = "ঠাকুরগাঁও", stateValue = "Thakurgaon", latitude = 26.0336, longitude = 88.4616),
    StateModel(state = "Jamalpur", statebn = "জামালপুর", stateValue = "Jamalpur", latitude = 24.9375, longitude = 89.9378),
    StateModel(state = "Mymensingh", statebn = "ময়মনসিংহ", stateValue = "Mymensingh", latitude = 24.7471, longitude = 90.4203),
    StateModel(state = "Netrokona", statebn = "নেত্রকোণা", stateValue = "Netrokona", latitude = 24.8709, longitude = 90.7279),
    StateModel(state = "Sherpur", statebn = "শেরপুর", stateValue = "Sherpur", latitude = 25.0205, longitude = 90.0153)
)

/**
 * Returns the same list instance as states and builds no copy. Callers that use this alias see
 * exactly the same entries in the same order.
 */
val stateModels: List<StateModel> get() = states
/**
 * Another name for the same list. All three names can be used interchangeably.
 */
val stateList: List<StateModel> get() = states

/**
 * Where the device works out the prayer times: the position of the district the saved location
 * names (a picked district), else the saved position (Dhaka's without one).
 */
fun getSavedPosition(): Pair<Double, Double> {
    // The location is read anew on each call, so a position saved a moment ago is used at once.
    val location = AppPreference.getLocation()
    // A district is chosen only when the saved location has a non-null city and an entry's
    // stateValue equals what getSavedStateValue() returns. The comparison is exact and
    // case-sensitive. getSavedStateValue() is called once for each entry until one matches. When
    // city is null the condition fails for every entry, so the saved coordinates are used even if
    // a state value is stored.
    val district = states.firstOrNull { location.city != null && it.stateValue == getSavedStateValue() }
    // Each coordinate falls back on its own: the district's value first, then the saved value,
    // then the constant. So the pair can mix sources. With no district, a saved latitude of 24.0
    // and a null longitude, the result is (24.0, 90.381075). With a matched Sylhet entry, the
    // result is (24.8949, 91.8687) whatever position is saved. With no district and no saved
    // position, both constants are returned together.
    return (district?.latitude ?: location.latitude ?: 23.8103) to (district?.longitude ?: location.longitude ?: 90.381075)
}
