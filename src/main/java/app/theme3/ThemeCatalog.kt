/*
 * Builds a fixed, in-memory catalogue of keyboard image themes and points every picture address at
 * a configurable host, keeping each address's path and query. The entries are written out inline
 * and then go through one mapping step. That step marks each entry as an image theme and sends
 * both its full-size and thumbnail addresses through imageHostUrl. A separate list of category
 * titles gives a preferred order for some of the categories the entries use. All of this lives in
 * one Kotlin object, so the list is computed once, on first access, and every reader shares that
 * same list.
 */
package app.theme3

import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage

/**
 * Because this is a Kotlin object, THEMES_IMAGE_LIST is computed in its initializer on first
 * access, and the host setting is read at that moment only. Setting "theme.images.url" later does
 * not change the list that was already built. The initializer can call imageHostUrl because that
 * function reads no field of the object. The entries use 11 themeCategoryTitle values, every
 * themeID starts with "image_theme__", and backgroundAlpha runs from 0.3 to 0.6. Entries that
 * leave out isForPro or isAmoledTheme take ThemeImage's defaults, and the map step keeps the
 * written order.
 */
object ThemeCatalog {

    // 完整主题列表
    val THEMES_IMAGE_LIST: List<ThemeImage> = listOf(
        // anime
        ThemeImage(
            themeID = "image_theme__anime_1",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/anime_1_q85.webp",
            themeCategoryTitle = "Anime",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/anime_1_t_q85.webp",
        ),
        ThemeImage(
            themeID = "image_theme__anime_2",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/anime_2_q85.webp",
            themeCategoryTitle = "Anime",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/anime_2_t_q85.webp",
        ),
        ThemeImage(
            themeID = "image_theme__anime_3",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/anime_3_q85.webp",
            themeCategoryTitle = "Anime",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/anime_3_t_q85.webp",
        ),
        ThemeImage(
            themeID = "image_theme__anime_4",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/anime_4_q85.webp",
            themeCategoryTitle = "Anime",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/anime_4_t_q85.webp",
        ),

        // Cars & Bikes
        ThemeImage(
            themeID = "image_theme__bike_1",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/bike_1_q85.webp",
            themeCategoryTitle = "Cars & Bikes",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/bike_1_t_q85.webp",
        ),
        ThemeImage(
            themeID = "image_theme__bike_2",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/bike_2_q85.webp",
            themeCategoryTitle = "Cars & Bikes",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/bike_2_t_q85.webp",
        ),
        ThemeImage(
            themeID = "image_theme__bike_3",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/bike_3_q85.webp",
            themeCategoryTitle = "Cars & Bikes",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/bike_3_t_q85.webp",
        ),
        ThemeImage(
            themeID = "image_theme__bike_4",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/bike_4_q85.webp",
            themeCategoryTitle = "Cars & Bikes",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/bike_4_t_q85.webp",
        ),
        ThemeImage(
            themeID = "image_theme__car_1",
            backgroundAlpha = 0.5f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/car_1_q85.webp",
            themeCategoryTitle = "Cars & Bikes",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/car_1_t_q85.webp",
        ),
        ThemeImage(
            themeID = "image_theme__car_2",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/car_2_q85.webp",
            themeCategoryTitle = "Cars & Bikes",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/car_2_t_q85.webp",
        ),
        ThemeImage(
            themeID = "image_theme__car_3",
            backgroundAlpha = 0.5f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/car_3_q85.webp",
            themeCategoryTitle = "Cars & Bikes",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/car_3_t_q85.webp",
        ),
        ThemeImage(
            themeID = "image_theme__car_4",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/car_4_q85.webp",
            themeCategoryTitle = "Cars & Bikes",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/car_4_t_q85.webp",
        ),

        // Love
        ThemeImage(
            themeID = "image_theme__love_1",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/love_1_q85.webp?alt=media&token=fcbf1845-4c36-4b2b-b599-56434998d94a",
            themeCategoryTitle = "Love",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/love_1_t_q85.webp?alt=media&token=15260f44-f874-4833-87ff-263f50440274",
        ),
        ThemeImage(
            themeID = "image_theme__love_2",
            backgroundAlpha = 0.6f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/love_2_q85.webp?alt=media&token=bc4d044a-cb68-44f6-948e-7a3cf8412549",
            themeCategoryTitle = "Love",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/love_2_t_q85.webp?alt=media&token=d393d42f-d881-4dd6-8155-a8f00148c0ca",
        ),
        ThemeImage(
            themeID = "image_theme__love_3",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/love_3_q85.webp?alt=media&token=f16e9c73-296d-494e-8f54-51b9e9d6be7a",
            themeCategoryTitle = "Love",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/love_3_t_q85.webp?alt=media&token=3d71f68b-0bf9-4440-bed5-cc932142df19",
        ),
        ThemeImage(
            themeID = "image_theme__love_4",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/love_4_q85.webp?alt=media&token=c4e1a1d1-ed9b-46c5-821d-41c2d6fc70c7",
            themeCategoryTitle = "Love",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/love_4_t_q85.webp?alt=media&token=f09a6a33-778b-4700-8cb0-3bea7931abe9",
        ),
        ThemeImage(
            themeID = "image_theme__love_5",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/love_5_q85.webp?alt=media&token=82035d6d-f4b6-4948-a5fe-35c53722f2dd",
            themeCategoryTitle = "Love",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/love_5_t_q85.webp?alt=media&token=7a887aaf-6cb9-4e12-9e46-f8b488861d1a",
        ),
        ThemeImage(
            themeID = "image_theme__love_6",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/love_6_q85.webp?alt=media&token=969543fb-ce69-409f-9156-3526030788e3",
            themeCategoryTitle = "Love",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/love_6_t_q85.webp?alt=media&token=fb37ce7c-1a7d-468a-b9f9-2b649678ccc5",
        ),
        ThemeImage(
            themeID = "image_theme__love_7",
            backgroundAlpha = 0.5f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/love_7_q85.webp?alt=media&token=fdbd5e39-4490-415d-a7fe-fcd7c8ac6e0b",
            themeCategoryTitle = "Love",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/love_7_t_q85.webp?alt=media&token=daa24120-ce61-46b8-8d58-8ac9da0444f6",
        ),
        ThemeImage(
            themeID = "image_theme__love_8",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/love_8_q85.webp?alt=media&token=3d43a794-6a39-4065-a362-85325474a308",
            themeCategoryTitle = "Love",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/love_8_t_q85.webp?alt=media&token=3c68fd96-f268-4c63-bcf0-297e9682fbef",
        ),
        ThemeImage(
            themeID = "image_theme__love_9",
            backgroundAlpha = 0.6f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/love_9_q85.webp?alt=media&token=f5d82455-1c12-49de-9897-ef1d7bfb7f3f",
            themeCategoryTitle = "Love",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/love_9_t_q85.webp?alt=media&token=f63eff76-0842-44c8-8bbf-eeaa9d32357a",
        ),

        // Faith
        ThemeImage(
            themeID = "image_theme__faith_buddhism_1",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/faith_buddhism_1_q85.webp",
            themeCategoryTitle = "Faith",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/faith_buddhism_1_t_q85.webp",
        ),
        ThemeImage(
            themeID = "image_theme__faith_islam_1",
            backgroundAlpha = 0.5f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/faith_islam_1_q85.webp",
            themeCategoryTitle = "Faith",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/faith_islam_1_t_q85.webp",
        ),
        ThemeImage(
            themeID = "image_theme__faith_christian_1",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/faith_christian_1_q85.webp",
            themeCategoryTitle = "Faith",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/faith_christian_1_t_q85.webp",
        ),
        ThemeImage(
            themeID = "image_theme__faith_hindu_1",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/faith_hindu_1_q85.webp",
            themeCategoryTitle = "Faith",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/faith_hindu_1_t_q85.webp",
        ),
        ThemeImage(
            themeID = "image_theme__faith_christian_2",
            backgroundAlpha = 0.6f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/faith_christian_2_q85.webp",
            themeCategoryTitle = "Faith",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/faith_christian_2_t_q85.webp",
        ),
        ThemeImage(
            themeID = "image_theme__faith_islam_3",
            backgroundAlpha = 0.6f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/faith_islam_3_q85.webp",
            themeCategoryTitle = "Faith",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/faith_islam_3_t_q85.webp",
        ),
        ThemeImage(
            themeID = "image_theme__faith_christian_4",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/faith_christian_4_q85.webp",
            themeCategoryTitle = "Faith",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/faith_christian_4_t_q85.webp",
        ),
        ThemeImage(
            themeID = "image_theme__faith_hindu_2",
            backgroundAlpha = 0.6f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/faith_hindu_2_q85.webp",
            themeCategoryTitle = "Faith",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/faith_hindu_2_t_q85.webp",
        ),
        ThemeImage(
            themeID = "image_theme__faith_hindu_3",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/faith_hindu_3_q85.webp",
            themeCategoryTitle = "Faith",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/faith_hindu_3_t_q85.webp",
        ),
        ThemeImage(
            themeID = "image_theme__faith_islam_2",
            backgroundAlpha = 0.5f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/faith_islam_2_q85.webp",
            themeCategoryTitle = "Faith",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/faith_islam_2_t_q85.webp",
        ),

        // Neon / Cyber
        ThemeImage(
            themeID = "image_theme__cyber_1",
            backgroundAlpha = 0.5f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/cyber_1_q85.webp",
            themeCategoryTitle = "Neon",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/cyber_1_t_q85.webp",
        ),
        ThemeImage(
            themeID = "image_theme__cyber_2",
            backgroundAlpha = 0.5f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/cyber_2_q85.webp",
            themeCategoryTitle = "Neon",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/cyber_2_t_q85.webp",
        ),
        ThemeImage(
            themeID = "image_theme__cyber_3",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/cyber_3_q85.webp",
            themeCategoryTitle = "Neon",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/cyber_3_t_q85.webp",
        ),
        ThemeImage(
            themeID = "image_theme__cyber_4",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/cyber_4_q85.webp",
            themeCategoryTitle = "Neon",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/cyber_4_t_q85.webp",
        ),

        // Gradients
        ThemeImage(
            themeID = "image_theme__gradiant_4423",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/gradiant_4423_q85.webp?alt=media&token=ce102387-014d-438e-842f-46ba5fa23f40",
            themeCategoryTitle = "Gradients",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/gradiant_4423_t_q85.webp?alt=media&token=9d29adac-9ecf-4e81-b26a-a1da6e11dfab",
        ),
        ThemeImage(
            themeID = "image_theme__gradiant63",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/gradiant63_q85.webp?alt=media&token=473fa35a-4fa7-4711-8fed-9bef6a099df7",
            themeCategoryTitle = "Gradients",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/gradiant63_t_q85.webp?alt=media&token=80c063be-92ae-4ac9-bcaa-2156160be2f4",
        ),
        ThemeImage(
            themeID = "image_theme__gradiant7634",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/gradiant7634_q85.webp?alt=media&token=8d4fc1dd-9827-4028-a50f-a1ca2b4cac88",
            themeCategoryTitle = "Gradients",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/gradiant7634_t_q85.webp?alt=media&token=abd9fcb1-959c-4b30-bd09-46057a20b647",
        ),
        ThemeImage(
            themeID = "image_theme__gradiant_321",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/gradiant_321_q85.webp?alt=media&token=f3670a91-d3f9-43f6-b447-03f053651bdc",
            themeCategoryTitle = "Gradients",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/gradiant_321_t_q85.webp?alt=media&token=feaef83c-1b0e-4fb4-930e-bd771c78d8d5",
            isForPro = true,
        ),
        ThemeImage(
            themeID = "image_theme__gradiant8634",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/gradiant8634_q85.webp?alt=media&token=f02e975a-3c18-4e22-8b3a-91dc2401553c",
            themeCategoryTitle = "Gradients",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/gradiant8634_t_q85.webp?alt=media&token=b1553c6b-2a56-4682-a43c-316e9488d85f",
            isForPro = true,
        ),
        ThemeImage(
            themeID = "image_theme__gradiant_1_red",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/gradiant_1_red_q85.webp?alt=media&token=08107b4e-09d7-401a-a458-6019131845de",
            themeCategoryTitle = "Gradients",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/gradiant_1_red_t_q85.webp?alt=media&token=cae5ca64-2d9e-4735-89c9-e3573d34146e",
            isForPro = true,
        ),
        ThemeImage(
            themeID = "image_theme__gradiant_221",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/gradiant_221_q85.webp?alt=media&token=9ebb375b-93df-423d-bcd8-aa3a6d334231",
            themeCategoryTitle = "Gradients",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/gradiant_221_t_q85.webp?alt=media&token=aa8fbcae-3520-4f77-838f-5a9585247fa7",
            isForPro = true,
        ),
        ThemeImage(
            themeID = "image_theme__gradiant_5",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/gradiant_5_q85.webp?alt=media&token=685a2445-d084-4376-a4e8-35c6cdb895b7",
            themeCategoryTitle = "Gradients",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/gradiant_5_t_q85.webp?alt=media&token=8a153293-d059-4155-be9e-00907fc4e87a",
            isForPro = true,
        ),

        // AI arts
        ThemeImage(
            themeID = "image_theme__green_red",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/ai_art_green_bg_12_q85.webp?alt=media&token=bc7c5741-df64-4310-9425-abc914457469",
            themeCategoryTitle = "AI Arts",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/ai_art_green_bg_12_t_q85.webp?alt=media&token=74e7a533-b9ec-4611-9e45-76be64943fcd",
        ),
        ThemeImage(
            themeID = "image_theme__pink_bulb",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/ai_art_pink_bulb_q85.webp?alt=media&token=2527ad6c-0556-4006-836a-01f756228f88",
            themeCategoryTitle = "AI Arts",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/ai_art_pink_bulb_t_q85.webp?alt=media&token=30ee21df-05f0-45ea-91b7-9b9ec533e8df",
            isForPro = true,
        ),
        ThemeImage(
            themeID = "image_theme__bulb",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/ai_art_bulb_q85.webp?alt=media&token=6ac0c28d-4106-4f6d-817c-1726966ef486",
            themeCategoryTitle = "AI Arts",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/ai_art_bulb_t_q85.webp?alt=media&token=29cca056-46e2-4015-a369-4b3fcc8064ca",
        ),
        ThemeImage(
            themeID = "image_theme__butterflies",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/ai_art_butterflies_q85.webp?alt=media&token=74f60592-b0db-4162-9c07-9db2cb525b88",
            themeCategoryTitle = "AI Arts",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/ai_art_butterflies_t_q85.webp?alt=media&token=2a2f1626-51dd-4528-91ba-1088efd8e8b9",
        ),
        ThemeImage(
            themeID = "image_theme__ai_car",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/ai_art_car_1_q85.webp?alt=media&token=6da85143-f7ec-4e46-bd15-54ad42917f49",
            themeCategoryTitle = "AI Arts",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/ai_art_car_1_t_q85.webp?alt=media&token=f7f0b18d-980f-4f8f-a77a-5b5f90e1f5c9",
        ),
        ThemeImage(
            themeID = "image_theme__cats",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/ai_art_cats_q85.webp?alt=media&token=cf4da500-5420-47cb-955e-e24d94b46087",
            themeCategoryTitle = "AI Arts",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/ai_art_cats_t_q85.webp?alt=media&token=adae0b30-3868-496b-b526-1feca74161e5",
            isForPro = true,
        ),
        ThemeImage(
            themeID = "image_theme__2_house",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/ai_art_home_q85.webp?alt=media&token=d30db916-cdf3-424a-a193-8689eec928e2",
            themeCategoryTitle = "AI Arts",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/ai_art_home_t_q85.webp?alt=media&token=e68257c7-c15a-4e53-ae4f-ee32461db871",
        ),
        ThemeImage(
            themeID = "image_theme__ai_lion",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/ai_art_lion_q85.webp?alt=media&token=f2af08ef-18eb-49e5-b354-570e41ea9017",
            themeCategoryTitle = "AI Arts",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/ai_art_lion_t_q85.webp?alt=media&token=6eb210d3-3c7f-4ce3-9972-a31dfd380004",
        ),
        ThemeImage(
            themeID = "image_theme__man_alone",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/ai_art_man_alone_q85.webp?alt=media&token=f420c871-571d-47a8-9e5e-bc2101bcdd6e",
            themeCategoryTitle = "AI Arts",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/ai_art_man_alone_t_q85.webp?alt=media&token=6d1175df-56b8-4618-8beb-6bc811b72583",
        ),
        ThemeImage(
            themeID = "image_theme__ai_white_bg",
            backgroundAlpha = 0.5f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/ai_art_white_bg_q85.webp?alt=media&token=a71e0a48-6501-4bd4-8c65-8c60f6488d7e",
            themeCategoryTitle = "AI Arts",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/ai_art_white_bg_t_q85.webp?alt=media&token=8d263e62-3ede-46f8-bdb8-f182c9083de5",
            isForPro = true,
        ),
        ThemeImage(
            themeID = "image_theme__cat_pair",
            backgroundAlpha = 0.6f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/ai_art_cat_pair_q85.webp?alt=media&token=5edbb840-e606-4115-b45e-4869de973e8d",
            themeCategoryTitle = "AI Arts",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/ai_art_cat_pair_t_q85.webp?alt=media&token=2f6e51fd-f012-445d-924e-84ae50036fa6",
        ),
        ThemeImage(
            themeID = "image_theme__ai_eagle",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/ai_art_eagle_q85.webp?alt=media&token=a92a55d2-566b-4fbf-8cee-112a5718d83f",
            themeCategoryTitle = "AI Arts",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/ai_art_eagle_t_q85.webp?alt=media&token=f4417fcb-03df-4a52-934a-2115526e797e",
        ),
        ThemeImage(
            themeID = "image_theme__ai_lion_2",
            backgroundAlpha = 0.5f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/ai_art_lion_2_q85.webp?alt=media&token=fbb3b58f-0458-4542-b11a-a99cadf7ff85",
            themeCategoryTitle = "AI Arts",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/ai_art_lion_2_t_q85.webp?alt=media&token=738c4b88-3fbd-4512-a91f-0f5fbcdefc88",
        ),
        ThemeImage(
            themeID = "image_theme__man_alone_2",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/ai_art_man_alone_2_q85.webp?alt=media&token=7b191524-1564-4f80-9f51-a0f9798a3fa5",
            themeCategoryTitle = "AI Arts",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/ai_art_man_alone_2_t_q85.webp?alt=media&token=21939480-19e5-4321-b344-1c451bba6a7d",
        ),
        ThemeImage(
            themeID = "image_theme__man_alone_3",
            backgroundAlpha = 0.5f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/ai_art_man_alone_3_q85.webp?alt=media&token=6d9addf1-fcda-4cb7-89b4-c6684a3e3c25",
            themeCategoryTitle = "AI Arts",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/ai_art_man_alone_3_t_q85.webp?alt=media&token=3d047d5f-a5cb-418e-8731-19c093724d27",
        ),

        // Sports
        ThemeImage(
            themeID = "image_theme__theme_gym",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/gym_q85.webp?alt=media&token=7b6a37c6-7046-4656-b83a-4866b5183ff0",
            themeCategoryTitle = "Sports",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/gym_thumbnail_q85.webp?alt=media&token=43bcc923-c297-4a7d-9577-ac16f89e518c",
        ),
        ThemeImage(
            themeID = "image_theme__football_in_ground",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/football_in_ground_q85.webp?alt=media&token=abb5f724-a733-4bae-ac49-5ef2175ac40e",
            themeCategoryTitle = "Sports",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/football_in_ground_t_q85.webp?alt=media&token=6fd4f1c0-964a-4c19-b191-ed034e546fe4",
        ),
        ThemeImage(
            themeID = "image_theme__boarding",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/boarding_q85.webp?alt=media&token=5d1a43e2-1a88-4721-8877-1463d476dee3",
            themeCategoryTitle = "Sports",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/boarding_t_q85.webp?alt=media&token=e0fe0937-0faf-451c-9f28-c8c6db45cc2a",
            isForPro = true,
        ),
        ThemeImage(
            themeID = "image_theme__jumping",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/jumping_q85.webp?alt=media&token=3931a9d5-3f8e-47e9-a91d-3b767ecbe93e",
            themeCategoryTitle = "Sports",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/jumping_t_q85.webp?alt=media&token=55dd402f-38ab-4607-a100-bf4ff34008c9",
            isForPro = true,
        ),

        ThemeImage(
            themeID = "image_theme__f1_ferrari",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/f1_ferrari_q85.webp?alt=media&token=7247e524-fa3b-45f9-89ae-75930eda9742",
            themeCategoryTitle = "Sports",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/f1_ferrari_t_q85.webp?alt=media&token=c92d45c7-2030-4918-b0ee-16e91374d22b",
        ),
        ThemeImage(
            themeID = "image_theme__kayak",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/kayak_q85.webp?alt=media&token=49bca1b5-0efc-4946-9ad3-5e055fc3b019",
            themeCategoryTitle = "Sports",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/kayak_t_q85.webp?alt=media&token=5f89f894-0916-47a2-ae11-49ec3ce3a698",
            isForPro = true,
        ),

        ThemeImage(
            themeID = "image_theme__theme_soccer_1",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/football_q85.webp?alt=media&token=d885d740-c3f9-4fc3-8e8f-76c0a88d852e",
            themeCategoryTitle = "Sports",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/football_thumbnail_q85.webp?alt=media&token=72913104-d588-46e2-81ad-842ccc377236",
        ),

        ThemeImage(
            themeID = "image_theme__theme_ground",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/ground__q85.webp?alt=media&token=482fde5c-ae7d-443d-a76d-bb246ace0e5e",
            themeCategoryTitle = "Sports",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/ground_thumbnail_q85.webp?alt=media&token=9a94ea22-0e67-4e3c-b226-6ba364f9356d",
            isForPro = true,
        ),

        ThemeImage(
            themeID = "image_theme__theme_motorcycle",
            backgroundAlpha = 0.6f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/motorcycle_q85.webp?alt=media&token=c3f44d6c-19a1-4a3a-95f7-67ec62f275a7",
            themeCategoryTitle = "Sports",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/motorcycle_thumbnail_q85.webp?alt=media&token=939e1bcd-8286-414f-9b6b-f31f0981815f",
        ),
        ThemeImage(
            themeID = "image_theme__theme_basketball",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/baskeball_q85.webp?alt=media&token=84e2fbbd-2f96-4db0-8556-e1af00711015",
            themeCategoryTitle = "Sports",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/baskeball_thumbnail_q85.webp?alt=media&token=c3c7f164-ae95-4544-a342-2d54710687b8",
            isForPro = true,
        ),

        // Shapes-ish
        ThemeImage(
            themeID = "image_theme__shape_1",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/shape_1_q85.webp?alt=media&token=f77a6733-2e05-43c5-a855-ad6a65fe45e0",
            themeCategoryTitle = "Shapes",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/shape_1_t_q85.webp?alt=media&token=be824502-8e74-4a55-ab02-60642b6bf474",
            isForPro = true,
        ),

        ThemeImage(
            themeID = "image_theme__shape_2",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/shape_2_q85.webp?alt=media&token=6dd7a746-30fa-4687-92a8-21e50c053e9c",
            themeCategoryTitle = "Shapes",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/shape_2_t_q85.webp?alt=media&token=cb352c72-7d32-438d-9679-0e6f1b742fc3",
            isForPro = true,
        ),


        ThemeImage(
            themeID = "image_theme__shape_3",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/shape_3_q85.webp?alt=media&token=72c51913-ab0a-4048-8203-2104d61e05c4",
            themeCategoryTitle = "Shapes",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/shape_3_t_q85.webp?alt=media&token=fb71ad76-b77a-4760-9b1b-90fc5b18d40a",
            isForPro = true,
        ),

        ThemeImage(
            themeID = "image_theme__shape_4",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/shape_4_q85.webp?alt=media&token=21e9365f-eb0b-4e09-bde2-c7a8be29de54",
            themeCategoryTitle = "Shapes",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/shape_4_t_q85.webp?alt=media&token=e56c9270-4ea5-4833-8b63-274dac18b6a8",
            isForPro = true,
        ),

        ThemeImage(
            themeID = "image_theme__shape_5",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/shape_5_q85.webp?alt=media&token=174cbfe1-4db8-483e-9c6c-855ffaac3db8",
            themeCategoryTitle = "Shapes",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/shape_5_t_q85.webp?alt=media&token=37057e8c-4786-4439-b4ad-c4bd4e25a35d",
            isForPro = true,
        ),
        ThemeImage(
            themeID = "image_theme__shape_6",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/shape_6_q85.webp?alt=media&token=c1a5ddc7-7552-44da-b321-549e3fcdf1b1",
            themeCategoryTitle = "Shapes",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/shape_6_t_q85.webp?alt=media&token=b6f6ec34-2b2e-4b8d-b0e7-3952056bb708",
            isForPro = true,
        ),
// Landscape
        ThemeImage(
            themeID = "image_theme__landscape_042882",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/landscape_042822_q85.webp?alt=media&token=401654cc-22db-4097-be5d-122ab10f49ae",
            themeCategoryTitle = "Landscape",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/landscape_042822_t_q85.webp?alt=media&token=9663ad71-9d25-43b3-b0a1-6ec3fb754027",
            isForPro = true,
        ),
        ThemeImage(
            themeID = "image_theme__landscape_082",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/landscape_082_q85.webp?alt=media&token=c6a9fc2f-2c1e-4b22-ac0c-048285be40e6",
            themeCategoryTitle = "Landscape",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/landscape_082_t_q85.webp?alt=media&token=112f0d44-9c18-495e-aea0-6e6919c0cb55",
        ),
        ThemeImage(
            themeID = "image_theme__landscape_0822",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/landscape_0822_q85.webp?alt=media&token=bcf12f19-ffe9-46b1-b96b-5f9946998226",
            themeCategoryTitle = "Landscape",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/landscape_0822_t_q85.webp?alt=media&token=49609d8a-3570-4669-8b70-e73a349d3d90",
            isForPro = true,
        ),

        ThemeImage(
            themeID = "image_theme__landscape_12",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/landscape_12_q85.webp?alt=media&token=b5a76add-9476-4f7d-9b34-90d37f398c90",
            themeCategoryTitle = "Landscape",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/landscape_12_t_q85.webp?alt=media&token=4ff5dba9-acfc-4ca4-8a91-be4fdc2cbdd4",
            isForPro = true,
        ),
        ThemeImage(
            themeID = "image_theme__landscape_1342",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/landscape_1342_q85.webp?alt=media&token=df0a2a9e-c444-40c9-bc5d-0c26795f1655",
            themeCategoryTitle = "Landscape",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/landscape_1342_t_q85.webp?alt=media&token=e97cb31d-e9fb-4d80-aecd-328b118ac056",
            isForPro = true,
        ),
        ThemeImage(
            themeID = "image_theme__landscape_22",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/landscape_22_q85.webp?alt=media&token=29f9b600-489b-4055-a384-e75e03fac55d",
            themeCategoryTitle = "Landscape",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/landscape_22_t_q85.webp?alt=media&token=750bddc2-07b2-4916-9be9-68eaca71d3d5",
        ),
        ThemeImage(
            themeID = "image_theme__landscape_232",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/landscape_232_q85.webp?alt=media&token=00bf183e-ae72-4ada-8ddc-b7957b4be8dc",
            themeCategoryTitle = "Landscape",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/landscape_232_t_q85.webp?alt=media&token=1354f459-2cce-4721-aafc-8bf42505bddd",
            isForPro = true,
        ),
        ThemeImage(
            themeID = "image_theme__landscape_23442",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/landscape_23442_q85.webp?alt=media&token=2e8f34f8-6b9f-4a66-a2f7-822548269e46",
            themeCategoryTitle = "Landscape",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/landscape_23442_t_q85.webp?alt=media&token=fb48c078-6d2d-4bb5-ae3e-b3423c0de7b4",
            isForPro = true,
        ),
        ThemeImage(
            themeID = "image_theme__landscape_323442",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/landscape_323442_q85.webp?alt=media&token=42856208-b239-46d4-ba2a-ccd96b6d8a44",
            themeCategoryTitle = "Landscape",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/landscape_323442_t_q85.webp?alt=media&token=5e8d8347-dc9a-443a-b4ec-9ed1526fb12d",
        ),
        ThemeImage(
            themeID = "image_theme__landscape_342",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/landscape_342_q85.webp?alt=media&token=22cdc065-e00f-4e99-87a1-55932ce3d2b4",
            themeCategoryTitle = "Landscape",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/landscape_342_t_q85.webp?alt=media&token=fe26220b-3f97-49ff-8b04-11371ed351ed",
            isForPro = true,
        ),

// Nature
        ThemeImage(
            themeID = "image_theme__nature_cat_12",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/cat_12_q85.webp?alt=media&token=9593071f-563b-4d93-a797-2cdf747fed6b",
            themeCategoryTitle = "Nature",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/cat_12_t_q85.webp?alt=media&token=91aaeae6-22eb-4b18-90b0-427b1e9fd0f1",
        ),
        ThemeImage(
            themeID = "image_theme__nature_flower_131",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/flower_131_q85.webp?alt=media&token=d0c89487-1d16-488b-90a4-0225a0a074f9",
            themeCategoryTitle = "Nature",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/flower_131_t_q85.webp?alt=media&token=c5658415-edca-4b01-b081-0f9441722366",
            isForPro = true,
        ),
        ThemeImage(
            themeID = "image_theme__nature_flower_31",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/flower_31_q85.webp?alt=media&token=38a5c5bc-7a27-4f67-b361-ccc0f4467c9e",
            themeCategoryTitle = "Nature",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/flower_31t_q85.webp?alt=media&token=84afe252-e99f-45af-acda-fd98e150f20e",
        ),
        ThemeImage(
            themeID = "image_theme__nature_flower_41",
            backgroundAlpha = 0.3f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/flower_45_q85.webp?alt=media&token=ac608c8f-67ac-4ba2-a9de-07fae0326403",
            themeCategoryTitle = "Nature",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/flower_45_t.webp?alt=media&token=8c919629-a1c1-45db-925c-f2f7af58835b",
            isAmoledTheme = true,
        ),
        ThemeImage(
            themeID = "image_theme__nature_leaf_121",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/leaf_121_q85.webp?alt=media&token=10a8fb9a-4096-4a31-ac7e-a81a5a2597e1",
            themeCategoryTitle = "Nature",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/leaf_121f_q85.webp?alt=media&token=bd6888b9-cf56-4c52-a3e6-b819e3838ea4",
            isForPro = true,
        ),
        ThemeImage(
            themeID = "image_theme__nature_moon_121",
            backgroundAlpha = 0.4f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/moon_121_q85.webp?alt=media&token=ea3b88bf-2289-4254-afe1-11f54d44a24d",
            themeCategoryTitle = "Nature",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/moon_121_t_q85.webp?alt=media&token=1e104066-ec99-41a6-b7d0-db09336451be",
        ),
        ThemeImage(
            themeID = "image_theme__nature_pinapple_1",
            backgroundAlpha = 0.6f,
            remoteFilePath = "https://storage.googleapis.com/keyboard_theme/pinapple_13_q85.webp?alt=media&token=4354c5e7-9c39-437e-ab9e-23addd72139c",
            themeCategoryTitle = "Nature",
            thumbnailImage = "https://storage.googleapis.com/keyboard_theme/pinapple_13t_q85.webp?alt=media&token=95e8ede6-04b0-41ff-9fc4-9ef37d66455a",
            isForPro = true,
        ),
    ).map {
        // Every catalogue entry is an image theme; its pictures are fetched from the host that the
        // "theme.images.url" setting names (the local stub server in runs).
        it.copy(isImageTheme = true, remoteFilePath = imageHostUrl(it.remoteFilePath), thumbnailImage = imageHostUrl(it.thumbnailImage))
    }

    /**
     * Names five of the 11 category titles used in THEMES_IMAGE_LIST, each spelled exactly as in
     * the entries' themeCategoryTitle, for example "AI Arts" with its capitals and space. Anime,
     * Cars & Bikes, Neon, Shapes, Landscape and Nature are not listed, so this list does not place
     * those six. If a category is renamed in the entries but not here, the string here no longer
     * equals any entry's title. A title added here that no entry uses likewise matches nothing.
     */
    val CATEGORY_ORDER: List<String> = listOf(
        "AI Arts", "Gradients", "Love", "Sports", "Faith"
    )

    /**
     * The bucket address of [url] replaced by the "theme.images.url" setting, else by the local
     * backend ("backend.url", else 127.0.0.1:8080); the path is kept.
     */
    fun imageHostUrl(url: String?): String? {
        // A null address comes back as null rather than being rewritten, so the result keeps the
        // nullable String? type. Every entry written in the catalogue sets both remoteFilePath and
        // thumbnailImage. Within the catalogue, this branch is therefore reached only if an entry
        // is added without one of them.
        if (url == null) return null
        // System.getProperty returns null when the JVM property is unset, and only then does the
        // elvis operator fall back to app.config.localBackendUrl(). A value that is set always
        // wins over the fallback. The property is looked up again on each call, so a direct call
        // made after the catalogue was built can get a different host than the catalogue entries
        // did.
        val host = System.getProperty("theme.images.url") ?: app.config.localBackendUrl()
        return host.trimEnd('/') + "/" + url.substringAfter("://").substringAfter('/')
    }
}
