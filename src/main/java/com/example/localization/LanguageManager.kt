/*
 * Supplies all user-facing text for an expense tracker across the IndianLanguage values. It also
 * formats rupee amounts with Indian digit grouping. Fixed interface strings come from a nested map
 * keyed first by string id and then by language. Category names, payment mode names and budget
 * advice are chosen by `when` branches, and those branches fall back to English for any language
 * they do not list. The only state is that map, which is built once and never changed. Every
 * function is a pure lookup or formatting step, so no call order is required and results depend
 * only on the arguments.
 */
package com.example.localization

import com.example.model.ExpenseCategory
import com.example.model.IndianLanguage
import com.example.model.PaymentMode

/**
 * As a Kotlin object this has a single instance, created on first access. The translation map is
 * filled then and only read afterwards, so every caller sees the same data.
 */
object LanguageManager {

    /**
     * Outer keys are string ids passed to getString; each inner map goes from language to text.
     * Not every id covers every language: "voice_sample_bhojpuri" has only five entries (English,
     * Bhojpuri, Maithili, Magahi, Hindi). Missing languages are handled by getString's fallback
     * rather than by an error. Because mapOf keeps the last value for a repeated key, a duplicated
     * id or language here would silently replace the earlier entry. A new IndianLanguage value
     * does not need entries here to compile.
     */
    private val translations = mapOf(
        "app_title" to mapOf(
            // English
            IndianLanguage.ENGLISH to "Kharach Daily",
            // Hindi
            IndianLanguage.HINDI to "खर्च डायरी",
            // Bhojpuri
            IndianLanguage.BHOJPURI to "खरचा डायरी",
            // Maithili
            IndianLanguage.MAITHILI to "खर्च पंजी",
            // Magahi
            IndianLanguage.MAGAHI to "खर्चा बही",
            // Bengali
            IndianLanguage.BENGALI to "খরচ ট্র্যাকার",
            // Marathi
            IndianLanguage.MARATHI to "खर्च ट्रॅकर",
            // Telugu
            IndianLanguage.TELUGU to "ఖర్చుల ట్రాకర్",
            // Tamil
            IndianLanguage.TAMIL to "செலவு கணக்கு",
            // Gujarati
            IndianLanguage.GUJARATI to "ખર્ચ ટ્રેકર",
            // Kannada
            IndianLanguage.KANNADA to "ಖರ್ಚು ಟ್ರ್ಯಾಕರ್",
            // Punjabi
            IndianLanguage.PUNJABI to "ਖ਼ਰਚਾ ਟਰੈਕਰ",
            // Odia
            IndianLanguage.ODIA to "ଖର୍ଚ୍ଚ ଟ୍ରାକର",
            // Malayalam
            IndianLanguage.MALAYALAM to "ചെലവ് ട്രാക്കർ",
            // Urdu
            IndianLanguage.URDU to "خرچ ٹریکر",
            // Assamese
            IndianLanguage.ASSAMESE to "খৰচ ট্ৰেকাৰ"
        ),
        "greeting_today" to mapOf(
            IndianLanguage.ENGLISH to "Today's Spending",
            IndianLanguage.HINDI to "आज का कुल खर्च",
            IndianLanguage.BHOJPURI to "आजु के कुल खरचा",
            IndianLanguage.MAITHILI to "आयुक कुल खर्च",
            IndianLanguage.MAGAHI to "आज के कुल खर्चा",
            IndianLanguage.BENGALI to "আজকের মোট খরচ",
            IndianLanguage.MARATHI to "आजचा एकूण खर्च",
            IndianLanguage.TELUGU to "ఈ రోజు మొత్తం ఖర్చు",
            IndianLanguage.TAMIL to "இன்றைய மொத்த செலவு",
            IndianLanguage.GUJARATI to "આજનો કુલ ખર્ચ",
            IndianLanguage.KANNADA to "ಇಂದಿನ ಒಟ್ಟು ಖರ್ಚು",
            IndianLanguage.PUNJABI to "ਅੱਜ ਦਾ ਕੁੱਲ ਖ਼ਰਚਾ",
            IndianLanguage.ODIA to "ଆଜିର ମୋଟ ଖର୍ଚ୍ଚ",
            IndianLanguage.MALAYALAM to "ഇന്നത്തെ ആകെ ചെലവ്",
            IndianLanguage.URDU to "آج کا کل خرچ",
            IndianLanguage.ASSAMESE to "আজিৰ মুঠ খৰচ"
        ),
        "tab_expenses" to mapOf(
            IndianLanguage.ENGLISH to "Expenses",
            IndianLanguage.HINDI to "खर्चे",
            IndianLanguage.BHOJPURI to "खरचा",
            IndianLanguage.MAITHILI to "खर्च",
            IndianLanguage.MAGAHI to "खर्चा",
            IndianLanguage.BENGALI to "খরচ",
            IndianLanguage.MARATHI to "खर्च",
            IndianLanguage.TELUGU to "ఖర్చులు",
            IndianLanguage.TAMIL to "செலவுகள்",
            IndianLanguage.GUJARATI to "ખર્ચ",
            IndianLanguage.KANNADA to "ವೆಚ್ಚಗಳು",
            IndianLanguage.PUNJABI to "ਖ਼ਰਚੇ",
            IndianLanguage.ODIA to "ଖର୍ଚ୍ଚ",
            IndianLanguage.MALAYALAM to "ചെലവുകൾ",
            IndianLanguage.URDU to "اخراجات",
            IndianLanguage.ASSAMESE to "খৰচসমূহ"
        ),
        "tab_scan" to mapOf(
            IndianLanguage.ENGLISH to "Scan Receipt",
            IndianLanguage.HINDI to "रसीद स्कैन",
            IndianLanguage.BHOJPURI to "रसीद स्कैन",
            IndianLanguage.MAITHILI to "रसीद स्कैन",
            IndianLanguage.MAGAHI to "बिल स्कैन",
            IndianLanguage.BENGALI to "বিল স্ক্যান",
            IndianLanguage.MARATHI to "पावती स्कॅन",
            IndianLanguage.TELUGU to "రసీదు స్కాన్",
            IndianLanguage.TAMIL to "ரசீது ஸ்கேன்",
            IndianLanguage.GUJARATI to "રસીદ સ્કેન",
            IndianLanguage.KANNADA to "ರಶೀದಿ ಸ್ಕ್ಯಾನ್",
            IndianLanguage.PUNJABI to "ਰਸੀਦ ਸਕੈਨ",
            IndianLanguage.ODIA to "ରସିଦ ସ୍କାନ",
            IndianLanguage.MALAYALAM to "ബിൽ സ്കാൻ",
            IndianLanguage.URDU to "رسید اسکین",
            IndianLanguage.ASSAMESE to "ৰচিদ স্কেন"
        ),
        "tab_analytics" to mapOf(
            IndianLanguage.ENGLISH to "Analytics & Budget",
            IndianLanguage.HINDI to "बजट व रिपोर्ट",
            IndianLanguage.BHOJPURI to "बजट आ हिसाब",
            IndianLanguage.MAITHILI to "बजट विश्लेषण",
            IndianLanguage.MAGAHI to "बजट आ रिपोर्ट",
            IndianLanguage.BENGALI to "বাজেট ও অ্যানালিটিক্স",
            IndianLanguage.MARATHI to "बजेट आणि विश्लेषण",
            IndianLanguage.TELUGU to "బడ్జెట్ & విశ్లేషణ",
            IndianLanguage.TAMIL to "பட்ஜெட் & பகுப்பாய்வு",
            IndianLanguage.GUJARATI to "બજેટ અને વિશ્લેષણ",
            IndianLanguage.KANNADA to "ಬಜೆಟ್ ಮತ್ತು ವಿಶ್ಲೇಷಣೆ",
            IndianLanguage.PUNJABI to "ਬਜਟ ਅਤੇ ਵਿਸ਼ਲੇਸ਼ਣ",
            IndianLanguage.ODIA to "ବଜେଟ ଏବଂ ବିଶ୍ଳେଷଣ",
            IndianLanguage.MALAYALAM to "ബജറ്റും വിശകലനവും",
            IndianLanguage.URDU to "بجٹ اور تجزیہ",
            IndianLanguage.ASSAMESE to "বাজেট আৰু বিশ্লেষণ"
        ),
        "tab_voice" to mapOf(
            IndianLanguage.ENGLISH to "Voice Entry",
            IndianLanguage.HINDI to "बोल कर लिखें",
            IndianLanguage.BHOJPURI to "आवाज़ से जोड़ीं",
            IndianLanguage.MAITHILI to "बाजि कऽ लिखू",
            IndianLanguage.MAGAHI to "बोल के खर्चा",
            IndianLanguage.BENGALI to "ভয়েস এন্ট্রি",
            IndianLanguage.MARATHI to "आवाजाने नोंदवा",
            IndianLanguage.TELUGU to "వాయిస్ ఎంట్రీ",
            IndianLanguage.TAMIL to "குரல் பதிவு",
            IndianLanguage.GUJARATI to "અવાજથી એન્ટ્રી",
            IndianLanguage.KANNADA to "ಧ್ವನಿ ನಮೂದು",
            IndianLanguage.PUNJABI to "ਆਵਾਜ਼ ਨਾਲ ਦਰਜ",
            IndianLanguage.ODIA to "ସ୍ୱର ଏଣ୍ଟ୍ରି",
            IndianLanguage.MALAYALAM to "ശബ്ദ എൻട്രി",
            IndianLanguage.URDU to "آواز سے اندراج",
            IndianLanguage.ASSAMESE to "ভইচ এন্ট্ৰি"
        ),
        "tab_sync" to mapOf(
            IndianLanguage.ENGLISH to "Cloud Sync",
            IndianLanguage.HINDI to "क्लाउड बैकअप",
            IndianLanguage.BHOJPURI to "क्लाउड सिंक",
            IndianLanguage.MAITHILI to "क्लाउड सिंक",
            IndianLanguage.MAGAHI to "क्लाउड सिंक",
            IndianLanguage.BENGALI to "ক্লাউড সিঙ্ক",
            IndianLanguage.MARATHI to "क्लाउड सिंक",
            IndianLanguage.TELUGU to "క్లౌడ్ సింక్",
            IndianLanguage.TAMIL to "கிளவுட் ஒத்திசைவு",
            IndianLanguage.GUJARATI to "ક્લાઉડ સિંક",
            IndianLanguage.KANNADA to "ಕ್ಲೌಡ್ ಸಿಂಕ್",
            IndianLanguage.PUNJABI to "ਕਲਾਊਡ ਸਿੰਕ",
            IndianLanguage.ODIA to "କ୍ଲାଉଡ୍ ସିଙ୍କ",
            IndianLanguage.MALAYALAM to "ക്ലൗഡ് സമന്വയം",
            IndianLanguage.URDU to "کلاؤڈ سنک",
            IndianLanguage.ASSAMESE to "ক্লাউড চিংক"
        ),
        "btn_add_expense" to mapOf(
            IndianLanguage.ENGLISH to "Add Expense",
            IndianLanguage.HINDI to "नया खर्च जोड़ें",
            IndianLanguage.BHOJPURI to "नया खरचा जोड़ीं",
            IndianLanguage.MAITHILI to "नव खर्च जोड़ू",
            IndianLanguage.MAGAHI to "नया खर्चा जोड़ी",
            IndianLanguage.BENGALI to "নতুন খরচ যোগ করুন",
            IndianLanguage.MARATHI to "नवीन खर्च जोडा",
            IndianLanguage.TELUGU to "కొత్త ఖర్చు జోడించండి",
            IndianLanguage.TAMIL to "புதிய செலவு சேர்க்க",
            IndianLanguage.GUJARATI to "નવો ખર્ચ ઉમેરો",
            IndianLanguage.KANNADA to "ಹೊಸ ವೆಚ್ಚ ಸೇರಿಸಿ",
            IndianLanguage.PUNJABI to "ਨਵਾਂ ਖ਼ਰਚਾ ਜੋੜੋ",
            IndianLanguage.ODIA to "ନୂତନ ଖର୍ଚ୍ଚ ଯୋଡନ୍ତୁ",
            IndianLanguage.MALAYALAM to "പുതിയ ചെലവ് ചേർക്കുക",
            IndianLanguage.URDU to "نیا خرچ شامل کریں",
            IndianLanguage.ASSAMESE to "নতুন খৰচ যোগ কৰক"
        ),
        "monthly_budget" to mapOf(
            IndianLanguage.ENGLISH to "Monthly Budget",
            IndianLanguage.HINDI to "मासिक बजट",
            IndianLanguage.BHOJPURI to "महीना के बजट",
            IndianLanguage.MAITHILI to "माहिक बजट",
            IndianLanguage.MAGAHI to "महिना के बजट",
            IndianLanguage.BENGALI to "মাসিক বাজেট",
            IndianLanguage.MARATHI to "मासिक बजेट",
            IndianLanguage.TELUGU to "నెలవారీ బడ్జెట్",
            IndianLanguage.TAMIL to "மாதாந்திர பட்ஜெட்",
            IndianLanguage.GUJARATI to "માસિક બજેટ",
            IndianLanguage.KANNADA to "ಮಾಸಿಕ ಬಜೆಟ್",
            IndianLanguage.PUNJABI to "ਮਹੀਨਾਵਾਰ ਬਜਟ",
            IndianLanguage.ODIA to "ମାସିକ ବଜେଟ୍",
            IndianLanguage.MALAYALAM to "പ്രതിമാസ ബജറ്റ്",
            IndianLanguage.URDU to "ماہانہ بجٹ",
            IndianLanguage.ASSAMESE to "মাহেকীয়া বাজেট"
        ),
        "budget_remaining" to mapOf(
            IndianLanguage.ENGLISH to "Remaining",
            IndianLanguage.HINDI to "बाकी बचा",
            IndianLanguage.BHOJPURI to "एतना बांचल बा",
            IndianLanguage.MAITHILI to "बचैल अछि",
            IndianLanguage.MAGAHI to "बचलो रकम",
            IndianLanguage.BENGALI to "অবশিষ্ট",
            IndianLanguage.MARATHI to "उर्वरित",
            IndianLanguage.TELUGU to "మిగిలినది",
            IndianLanguage.TAMIL to "மீதமுள்ளவை",
            IndianLanguage.GUJARATI to "બાકી",
            IndianLanguage.KANNADA to "ಉಳಿದಿರುವುದು",
            IndianLanguage.PUNJABI to "ਬਾਕੀ",
            IndianLanguage.ODIA to "ବାକି",
            IndianLanguage.MALAYALAM to "ബാക്കി",
            IndianLanguage.URDU to "باقی",
            IndianLanguage.ASSAMESE to "বাকী থকা"
        ),
        "budget_spent" to mapOf(
            IndianLanguage.ENGLISH to "Spent",
            IndianLanguage.HINDI to "खर्च हुआ",
            IndianLanguage.BHOJPURI to "खरचा भइल",
            IndianLanguage.MAITHILI to "खर्च भेल",
            IndianLanguage.MAGAHI to "खर्चा भेलई",
            IndianLanguage.BENGALI to "ব্যয় হয়েছে",
            IndianLanguage.MARATHI to "खर्च झाले",
            IndianLanguage.TELUGU to "ఖర్చు అయినది",
            IndianLanguage.TAMIL to "செலவிடப்பட்டது",
            IndianLanguage.GUJARATI to "ખર્ચ થયો",
            IndianLanguage.KANNADA to "ಖರ್ಚಾಗಿದೆ",
            IndianLanguage.PUNJABI to "ਖ਼ਰਚ ਹੋਇਆ",
            IndianLanguage.ODIA to "ଖର୍ଚ୍ଚ ହୋଇଛି",
            IndianLanguage.MALAYALAM to "ചെലവഴിച്ചത്",
            IndianLanguage.URDU to "خرچ ہوا",
            IndianLanguage.ASSAMESE to "খৰচ হ\u02BCল"
        ),
        "recent_transactions" to mapOf(
            IndianLanguage.ENGLISH to "Recent Transactions",
            IndianLanguage.HINDI to "हाल के खर्चे",
            IndianLanguage.BHOJPURI to "हाले के खरचा",
            IndianLanguage.MAITHILI to "हालक खर्च सब",
            IndianLanguage.MAGAHI to "हाल-फिलहाल के खर्चा",
            IndianLanguage.BENGALI to "সাম্প্রতিক খরচ",
            IndianLanguage.MARATHI to "अलीकडील व्यवहार",
            IndianLanguage.TELUGU to "ఇటీవలి లావాదేవీలు",
            IndianLanguage.TAMIL to "சமீபத்திய பரிவர்த்தனைகள்",
            IndianLanguage.GUJARATI to "તાજેતરના વ્યવહારો",
            IndianLanguage.KANNADA to "ಇತ್ತೀಚಿನ ವಹಿವಾಟುಗಳು",
            IndianLanguage.PUNJABI to "ਹਾਲੀਆ ਲੈਣ-ਦੇਣ",
            IndianLanguage.ODIA to "ସାମ୍ପ୍ରତିକ କାରବାର",
            IndianLanguage.MALAYALAM to "സമീപകാല ഇടപാടുകൾ",
            IndianLanguage.URDU to "حالیہ لین دین",
            IndianLanguage.ASSAMESE to "শেহতীয়া লেনদেন"
        ),
        "voice_instruction_title" to mapOf(
            IndianLanguage.ENGLISH to "Speak your expense naturally",
            IndianLanguage.HINDI to "सहजता से अपना खर्च बोलें",
            IndianLanguage.BHOJPURI to "आपना भाखा में खरचा बोलीं",
            IndianLanguage.MAITHILI to "अपन भाषा में खर्च बाजु",
            IndianLanguage.MAGAHI to "अपन बोली में खर्चा बोली",
            IndianLanguage.BENGALI to "আপনার খরচের কথা স্বাভাবিকভাবে বলুন",
            IndianLanguage.MARATHI to "तुमचा खर्च सहज भाषेत सांगा",
            IndianLanguage.TELUGU to "మీ ఖర్చును సహజంగా మాట్లాడండి",
            IndianLanguage.TAMIL to "உங்கள் செலவை இயல்பாகப் பேசுங்கள்",
            IndianLanguage.GUJARATI to "તમારો ખર્ચ બોલીને જણાવો",
            IndianLanguage.KANNADA to "ನಿಮ್ಮ ಖರ್ಚನ್ನು ಸರಳವಾಗಿ ಮಾತನಾಡಿ",
            IndianLanguage.PUNJABI to "ਆਪਣਾ ਖ਼ਰਚਾ ਬੋਲ ਕੇ ਦੱਸੋ",
            IndianLanguage.ODIA to "ଆପଣଙ୍କର ଖର୍ଚ୍ଚ କୁହନ୍ତୁ",
            IndianLanguage.MALAYALAM to "നിങ്ങളുടെ ചെലവ് സംസാരിക്കുക",
            IndianLanguage.URDU to "اپنا خرچ قدرتی انداز میں بولیں",
            IndianLanguage.ASSAMESE to "আপোনাৰ খৰচ সহজতে কওক"
        ),
        "voice_sample_bhojpuri" to mapOf(
            IndianLanguage.ENGLISH to "e.g., '150 rupiya ke sabji kinani cash me'",
            IndianLanguage.BHOJPURI to "जइसे: '१५० रुपिया के तरकारी लिहनी नगद'",
            IndianLanguage.MAITHILI to "जहिना: '१५० टका के फल किनलिऐ'",
            IndianLanguage.MAGAHI to "जैसे: '१५० रुपिया के राशन लनली'",
            IndianLanguage.HINDI to "जैसे: '150 रुपये की सब्जी खरीदी नकद'"
        ),
        "scan_receipt_prompt" to mapOf(
            IndianLanguage.ENGLISH to "Snap or upload any bill, store invoice, or UPI receipt",
            IndianLanguage.HINDI to "किसी भी दुकान का बिल, रसीद या UPI पर्ची स्कैन करें",
            IndianLanguage.BHOJPURI to "कवनो दोकान के रसीद, परची या बिल स्कैन करीं",
            IndianLanguage.MAITHILI to "कोनो दोकानक बिल या रसीद फोटो खींचू",
            IndianLanguage.MAGAHI to "दुकान के बिल या रसीद के फोटो खींची",
            IndianLanguage.BENGALI to "যেকোনো দোকানের বিল বা রসিদ স্ক্যান করুন",
            IndianLanguage.MARATHI to "कोणताही बिल किंवा पावती स्कॅन करा",
            IndianLanguage.TELUGU to "ఏదైనా దుకాణం బిల్లు లేదా రసీదుని స్కాన్ చేయండి",
            IndianLanguage.TAMIL to "கடைக் கட்டண ரசீதை ஸ்கேன் செய்யுங்கள்",
            IndianLanguage.GUJARATI to "દુકાનનું બિલ અથવા રસીદ સ્કેન કરો",
            IndianLanguage.KANNADA to "ಯಾವುದೇ ಅಂಗಡಿಯ ಬಿಲ್ ಅಥವಾ ರಶೀದಿ ಸ್ಕ್ಯಾನ್ ಮಾಡಿ",
            IndianLanguage.PUNJABI to "ਕਿਸੇ ਵੀ ਦੁਕਾਨ ਦਾ ਬਿੱਲ ਸਕੈਨ ਕਰੋ",
            IndianLanguage.ODIA to "ଦୋକାନ ରସିଦ କିମ୍ବା ବିଲ୍ ସ୍କାନ କରନ୍ତୁ",
            IndianLanguage.MALAYALAM to "ഏതെങ്കിലും കടയിലെ ബിൽ സ്കാൻ ചെയ്യുക",
            IndianLanguage.URDU to "کسی بھی دکان کا بل یا رسید اسکین کریں",
            IndianLanguage.ASSAMESE to "দোকানৰ বিল বা ৰচিদ স্কেন কৰক"
        ),
        "sync_status_connected" to mapOf(
            IndianLanguage.ENGLISH to "End-to-End Encrypted Cloud Sync Active",
            IndianLanguage.HINDI to "सुरक्षित एंड-टू-एंड एन्क्रिप्टेड क्लाउड सिंक सक्रिय",
            IndianLanguage.BHOJPURI to "सुरक्षित एन्क्रिप्टेड क्लाउड सिंक चालू बा",
            IndianLanguage.MAITHILI to "सुरक्षित क्लाउड सिंक सक्रिय अछि",
            IndianLanguage.MAGAHI to "सुरक्षित क्लाउड सिंक चालू हे",
            IndianLanguage.BENGALI to "নিরাপদ ক্লাউড সিঙ্ক সক্রিয়",
            IndianLanguage.MARATHI to "सुरक्षित क्लाउड सिंक सक्रिय आहे",
            IndianLanguage.TELUGU to "ఎన్ క్రిప్టెడ్ క్లౌడ్ సింక్ యాక్టివ్ గా ఉంది",
            IndianLanguage.TAMIL to "பாதுகாப்பான கிளவுட் ஒத்திசைவு இயக்கத்தில் உள்ளது",
            IndianLanguage.GUJARATI to "સુરક્ષિત ક્લાઉડ સિંક સક્રિય છે",
            IndianLanguage.KANNADA to "ಸುರಕ್ಷಿತ ಕ್ಲೌಡ್ ಸಿಂಕ್ ಸಕ್ರಿಯವಾಗಿದೆ",
            IndianLanguage.PUNJABI to "ਸੁਰੱਖਿਅਤ ਕਲਾਊਡ ਸਿੰਕ ਚਾਲੂ ਹੈ",
            IndianLanguage.ODIA to "ସୁରକ୍ଷିତ କ୍ଲାଉଡ୍ ସିଙ୍କ୍ ସକ୍ରିୟ",
            IndianLanguage.MALAYALAM to "സുരക്ഷിത ക്ലൗഡ് സമന്വയം സജീവമാണ്",
            IndianLanguage.URDU to "محفوظ انکرپٹڈ کلاؤڈ سنک فعال ہے",
            IndianLanguage.ASSAMESE to "সুৰক্ষিত ক্লাউড চিংক সক্ৰিয়"
        )
    )

    /**
     * Resolves text in four steps: the requested language, then Hindi, then English, then the key
     * itself. Example: getString("voice_sample_bhojpuri", TAMIL) finds no Tamil entry and returns
     * the Hindi sample. getString("unknown_id", ENGLISH) returns "unknown_id". Since Hindi is
     * tried before English, a language missing from a key shows Hindi text, not English. The
     * result is never null or empty unless a stored value is empty.
     */
    fun getString(key: String, language: IndianLanguage): String {
        // Each step repeats the outer lookup, so an unknown key misses at every stage and drops
        // through to the final `?: key`.
        return translations[key]?.get(language)
            ?: translations[key]?.get(IndianLanguage.HINDI)
            ?: translations[key]?.get(IndianLanguage.ENGLISH)
            ?: key
    }

    /**
     * Turns a stored category id into display text. A recognised non-OTHER category is translated
     * through getCategoryName. Any other id, including OTHER's own id, shows the caller's
     * fallbackName. Only when that fallback is blank does it show the localized OTHER label.
     * Example: an id matching no entry with fallbackName "Pets" gives "Pets". The same id with
     * fallbackName "  " and language HINDI gives "अन्य विविध".
     */
    fun getCategoryDisplayName(categoryId: String, fallbackName: String, language: IndianLanguage): String {
        // Matching ignores case, so the stored id's capitalisation need not equal the enum's id.
        // `find` returns the first entry in declaration order when more than one matches.
        val config = ExpenseCategory.entries.find { it.id.equals(categoryId, ignoreCase = true) }
        // Excluding OTHER means a record carrying OTHER's id still shows its own fallbackName when
        // one is given. It falls to the generic "Other" label only when that name is blank.
        return if (config != null && config != ExpenseCategory.OTHER) {
            getCategoryName(config, language)
        } else {
            // `ifBlank` treats whitespace-only text like an empty string, so "   " also falls
            // through to the OTHER label.
            fallbackName.ifBlank { getCategoryName(ExpenseCategory.OTHER, language) }
        }
    }

    /**
     * The outer `when` is used as an expression and has no `else`, so it must name every
     * ExpenseCategory entry. Adding an entry to that enum stops compilation here until a branch is
     * written. Each inner `when` lists regional languages explicitly. ENGLISH and any language not
     * listed reach `else` and get the English label. Example: getCategoryName(FOOD, ENGLISH)
     * returns "Food & Groceries" through `else`, not through a named branch.
     */
    fun getCategoryName(category: ExpenseCategory, language: IndianLanguage): String {
        return when (category) {
            // Fifteen named languages for this category. Only ENGLISH, or a language added to the
            // enum later, takes the English `else` text.
            ExpenseCategory.FOOD -> {
                when (language) {
                    IndianLanguage.BHOJPURI -> "खाना व किराना"
                    IndianLanguage.MAITHILI -> "भोजन व किराना"
                    IndianLanguage.MAGAHI -> "खाना-पिना व राशन"
                    IndianLanguage.HINDI -> "राशन व भोजन"
                    IndianLanguage.BENGALI -> "খাবার ও মুদি"
                    IndianLanguage.MARATHI -> "अन्न व किराणा"
                    IndianLanguage.TELUGU -> "ఆహారం & కిరాణా"
                    IndianLanguage.TAMIL -> "உணவு & மளிகை"
                    IndianLanguage.GUJARATI -> "ખોરાક અને કરિયાણું"
                    IndianLanguage.KANNADA -> "ಆಹಾರ ಮತ್ತು ದಿನಸಿ"
                    IndianLanguage.PUNJABI -> "ਖਾਣਾ ਅਤੇ ਰਾਸ਼ਨ"
                    IndianLanguage.ODIA -> "ଖାଦ୍ୟ ଓ ରାସନ"
                    IndianLanguage.MALAYALAM -> "ഭക്ഷണവും പലചരക്കും"
                    IndianLanguage.URDU -> "خوراک اور راشن"
                    IndianLanguage.ASSAMESE -> "খাদ্য আৰু গেলামাল"
                    else -> "Food & Groceries"
                }
            }
            // Regional labels vary in scope: some languages name transport together with fuel,
            // while others give a single word. Callers should not parse or compare these strings.
            ExpenseCategory.TRANSPORT -> {
                when (language) {
                    IndianLanguage.BHOJPURI -> "गाड़ी-भाड़ा व पेट्रोल"
                    IndianLanguage.MAITHILI -> "गाड़ी भाड़ा व यात्रा"
                    IndianLanguage.MAGAHI -> "भाड़ा व पेट्रोल"
                    IndianLanguage.HINDI -> "यातायात व ईंधन"
                    IndianLanguage.BENGALI -> "যাতায়াত ও জ্বালানি"
                    IndianLanguage.MARATHI -> "प्रवास व इंधन"
                    IndianLanguage.TELUGU -> "రవాణా & ప్రయాణం"
                    IndianLanguage.TAMIL -> "போக்குவரத்து"
                    IndianLanguage.GUJARATI -> "વાહનવ્યવહાર"
                    IndianLanguage.KANNADA -> "ಸಾರಿಗೆ"
                    IndianLanguage.PUNJABI -> "ਆਵਾਜਾਈ ਤੇ ਤੇਲ"
                    IndianLanguage.ODIA -> "ଯାତାୟାତ"
                    IndianLanguage.MALAYALAM -> "യാത്ര"
                    IndianLanguage.URDU -> "ٹرانسپورٹ"
                    IndianLanguage.ASSAMESE -> "যাতায়াত"
                    else -> "Transport & Fuel"
                }
            }
            // Same layout as the other categories: fifteen named languages, with the rest getting
            // "Shopping & Clothes".
            ExpenseCategory.SHOPPING -> {
                when (language) {
                    IndianLanguage.BHOJPURI -> "बजार व खरीदारी"
                    IndianLanguage.MAITHILI -> "हाट-बजार व वस्त्र"
                    IndianLanguage.MAGAHI -> "खरीदारी व कपड़ा"
                    IndianLanguage.HINDI -> "खरीदारी व कपड़े"
                    IndianLanguage.BENGALI -> "কেনাকাটা"
                    IndianLanguage.MARATHI -> "खरेदी"
                    IndianLanguage.TELUGU -> "షాపింగ్"
                    IndianLanguage.TAMIL -> "ஷாப்பிங்"
                    IndianLanguage.GUJARATI -> "ખરીદી"
                    IndianLanguage.KANNADA -> "ಶಾಪಿಂಗ್"
                    IndianLanguage.PUNJABI -> "ਖਰੀਦਦਾਰੀ"
                    IndianLanguage.ODIA -> "କିଣାକିଣି"
                    IndianLanguage.MALAYALAM -> "ഷോപ്പിംഗ്"
                    IndianLanguage.URDU -> "خریداری"
                    IndianLanguage.ASSAMESE -> "বজাৰ"
                    else -> "Shopping & Clothes"
                }
            }
            // Labels differ in which bills they name (electricity, water, recharge), but every one
            // maps to the same BILLS category.
            ExpenseCategory.BILLS -> {
                when (language) {
                    IndianLanguage.BHOJPURI -> "बिजली, रिचार्ज व बिल"
                    IndianLanguage.MAITHILI -> "बिजुली व फोन बिल"
                    IndianLanguage.MAGAHI -> "बिजली व मोबाइल बिल"
                    IndianLanguage.HINDI -> "बिजली, पानी व रिचार्ज"
                    IndianLanguage.BENGALI -> "বিদ্যুৎ ও ইউটিলিটি"
                    IndianLanguage.MARATHI -> "बिल व रिचार्ज"
                    IndianLanguage.TELUGU -> "బిల్లులు & రీఛార్జ్"
                    IndianLanguage.TAMIL -> "மின் கட்டணம் & ரீசார்ஜ்"
                    IndianLanguage.GUJARATI -> "બિલ અને રિચાર્જ"
                    IndianLanguage.KANNADA -> "ಬಿಲ್ಲುಗಳು"
                    IndianLanguage.PUNJABI -> "ਬਿਜਲੀ ਤੇ ਬਿੱਲ"
                    IndianLanguage.ODIA -> "ବିଲ୍ ଓ ରିଚାର୍ଜ"
                    IndianLanguage.MALAYALAM -> "ബില്ലുകൾ"
                    IndianLanguage.URDU -> "بل اور ریچارج"
                    IndianLanguage.ASSAMESE -> "বিল আৰু ৰিচাৰ্জ"
                    else -> "Bills & Utilities"
                }
            }
            // Fifteen named languages; ENGLISH and unlisted languages get "Health & Medical".
            ExpenseCategory.HEALTH -> {
                when (language) {
                    IndianLanguage.BHOJPURI -> "दवाई व इलाज"
                    IndianLanguage.MAITHILI -> "औषध व डॉक्टर"
                    IndianLanguage.MAGAHI -> "दवाई व डॉक्टर"
                    IndianLanguage.HINDI -> "दवा व स्वास्थ्य"
                    IndianLanguage.BENGALI -> "ওষুধ ও চিকিৎসা"
                    IndianLanguage.MARATHI -> "औषधे व आरोग्य"
                    IndianLanguage.TELUGU -> "వైద్యం & మందులు"
                    IndianLanguage.TAMIL -> "மருத்துவம்"
                    IndianLanguage.GUJARATI -> "દવા અને આરોગ્ય"
                    IndianLanguage.KANNADA -> "ಆರೋಗ್ಯ ಮತ್ತು ಔಷಧಿ"
                    IndianLanguage.PUNJABI -> "ਦਵਾਈ ਤੇ ਸਿਹਤ"
                    IndianLanguage.ODIA -> "ଔଷଧ ଓ ଚିକିତ୍ସା"
                    IndianLanguage.MALAYALAM -> "ആരോഗ്യവും മരുന്നും"
                    IndianLanguage.URDU -> "صحت اور دوا"
                    IndianLanguage.ASSAMESE -> "ঔষধ আৰু চিকিৎসা"
                    else -> "Health & Medical"
                }
            }
            // Fifteen named languages; ENGLISH and unlisted languages get "Education & Fees".
            ExpenseCategory.EDUCATION -> {
                when (language) {
                    IndianLanguage.BHOJPURI -> "पढ़ाई व फीस"
                    IndianLanguage.MAITHILI -> "शिक्षा व पुस्तक"
                    IndianLanguage.MAGAHI -> "पढ़ाई व किताब"
                    IndianLanguage.HINDI -> "शिक्षा व पुस्तकें"
                    IndianLanguage.BENGALI -> "শিক্ষা"
                    IndianLanguage.MARATHI -> "शिक्षण"
                    IndianLanguage.TELUGU -> "విద్య"
                    IndianLanguage.TAMIL -> "கல்வி"
                    IndianLanguage.GUJARATI -> "શિક્ષણ"
                    IndianLanguage.KANNADA -> "ಶಿಕ್ಷಣ"
                    IndianLanguage.PUNJABI -> "ਪੜ੍ਹਾਈ"
                    IndianLanguage.ODIA -> "ଶିକ୍ଷା"
                    IndianLanguage.MALAYALAM -> "വിദ്യാഭ്യാസം"
                    IndianLanguage.URDU -> "تعلیم"
                    IndianLanguage.ASSAMESE -> "শিক্ষা"
                    else -> "Education & Fees"
                }
            }
            // Fifteen named languages; ENGLISH and unlisted languages get "Entertainment".
            ExpenseCategory.ENTERTAINMENT -> {
                when (language) {
                    IndianLanguage.BHOJPURI -> "घूमे-फिरे व सिनेमा"
                    IndianLanguage.MAITHILI -> "मनोरंजन व उत्सव"
                    IndianLanguage.MAGAHI -> "मेला व सिनेमा"
                    IndianLanguage.HINDI -> "मनोरंजन व घूमना"
                    IndianLanguage.BENGALI -> "বিনোদন"
                    IndianLanguage.MARATHI -> "मनोरंजन"
                    IndianLanguage.TELUGU -> "వినోదం"
                    IndianLanguage.TAMIL -> "பொழுதுபோக்கு"
                    IndianLanguage.GUJARATI -> "મનોરંજન"
                    IndianLanguage.KANNADA -> "ಮನರಂಜನೆ"
                    IndianLanguage.PUNJABI -> "ਮਨੋਰੰਜਨ"
                    IndianLanguage.ODIA -> "ମନୋରଞ୍ଜନ"
                    IndianLanguage.MALAYALAM -> "വിനോദം"
                    IndianLanguage.URDU -> "تفریح"
                    IndianLanguage.ASSAMESE -> "বিনোদন"
                    else -> "Entertainment"
                }
            }
            // Unlike the other categories, OTHER names only Bhojpuri, Maithili, Magahi and Hindi.
            // Bengali, Tamil, Urdu and the remaining languages all receive the English word
            // "Other". This label is also what getCategoryDisplayName shows when a fallback name
            // is blank.
            ExpenseCategory.OTHER -> {
                when (language) {
                    IndianLanguage.BHOJPURI -> "अन्य खरचा"
                    IndianLanguage.MAITHILI -> "अन्य"
                    IndianLanguage.MAGAHI -> "अउर खर्च"
                    IndianLanguage.HINDI -> "अन्य विविध"
                    else -> "Other"
                }
            }
        }
    }

    /**
     * The outer `when` again has no `else`, so each PaymentMode entry needs a branch. How many
     * languages get local text depends on the mode. CASH names four languages, CARD names two
     * (Bhojpuri, Hindi) and NET_BANKING names only Hindi. Every other language gets the English
     * label. Example: getPaymentModeName(CARD, TAMIL) returns "Bank Card".
     */
    fun getPaymentModeName(mode: PaymentMode, language: IndianLanguage): String {
        return when (mode) {
            // The language argument is not consulted for UPI, so every language sees this same
            // text.
            PaymentMode.UPI -> "UPI (GPay / PhonePe / Paytm)"
            // Bhojpuri, Maithili, Magahi and Hindi get their own wording; all others get "Cash".
            PaymentMode.CASH -> {
                when (language) {
                    IndianLanguage.BHOJPURI -> "नगद (कैश)"
                    IndianLanguage.MAITHILI -> "नगद (टाका)"
                    IndianLanguage.MAGAHI -> "नगद (रोकड़ा)"
                    IndianLanguage.HINDI -> "नकद (Cash)"
                    else -> "Cash"
                }
            }
            // Only Bhojpuri and Hindi have local text for cards; every other language, including
            // Maithili and Magahi, gets "Bank Card".
            PaymentMode.CARD -> {
                when (language) {
                    IndianLanguage.BHOJPURI -> "बैंक कार्ड (Debit/Credit)"
                    IndianLanguage.HINDI -> "डेबिट/क्रेडिट कार्ड"
                    else -> "Bank Card"
                }
            }
            // Hindi is the only language with its own text for net banking.
            PaymentMode.NET_BANKING -> {
                when (language) {
                    IndianLanguage.HINDI -> "नेट बैंकिंग"
                    else -> "Net Banking"
                }
            }
        }
    }

    /**
     * Prefixes the rupee sign to a whole-rupee amount grouped Indian style. The fractional part is
     * dropped, not rounded.
     */
    fun formatCurrency(amount: Double): String {
        // Kotlin's Double.toLong truncates toward zero: 1234.99 becomes 1234, giving "₹1,234", and
        // -0.7 becomes 0, giving "₹0". NaN becomes 0. Values beyond the Long range clamp to
        // Long.MAX_VALUE or Long.MIN_VALUE.
        val longAmount = amount.toLong()
        val formatted = formatIndianNumber(longAmount)
        // The sign, if any, comes from formatIndianNumber, so a negative amount reads with the
        // minus after the symbol. Example: -1500.0 gives "₹-1,500".
        return "₹$formatted"
    }

    /**
     * Groups digits the Indian way. The rightmost three digits form one group and every group to
     * their left has two digits. Trace for 12345678: lastThree is "678" and remaining is "12345".
     * The loop peels "45" and then "23", leaving "1", which becomes the leading group. Appending
     * the last three gives "1,23,45,678". Likewise 100000 gives "1,00,000".
     */
    private fun formatIndianNumber(n: Long): String {
        // A negative number is formatted by its magnitude and then given a leading minus. Example:
        // -12345 gives "-12,345".
        if (n < 0) return "-" + formatIndianNumber(-n)
        // Values from 0 to 999 need no separator and are returned as plain digits.
        if (n < 1000) return n.toString()
        
        val s = n.toString()
        // last 3 digits
        val lastThree = s.substring(s.length - 3)
        // Because n is at least 1000 here, s has four or more digits, so remaining always holds at
        // least one digit.
        val remaining = s.substring(0, s.length - 3)
        
        // Add commas every 2 digits for remaining
        val sb = StringBuilder()
        var remStr = remaining
        // Each pass moves the rightmost two digits of remStr to the front of the builder with a
        // comma before them. The loop stops once one or two digits are left, and those become the
        // unprefixed leading group. Example: remaining "12345" yields ",45", then ",23,45",
        // leaving "1".
        while (remStr.length > 2) {
            val chunk = remStr.substring(remStr.length - 2)
            sb.insert(0, ",$chunk")
            remStr = remStr.substring(0, remStr.length - 2)
        }
        if (remStr.isNotEmpty()) {
            // Inserting the leading group at index 0 puts it ahead of the comma-prefixed pairs.
            // Example: "1" plus ",23,45" gives "1,23,45". For 1000, remaining is "1", the loop
            // never runs, and the builder holds just "1".
            sb.insert(0, remStr)
        }
        // The final three-digit group goes last with its own comma, so 1000 ends as "1,000".
        sb.append(",").append(lastThree)
        return sb.toString()
    }

    /**
     * Picks a budget message from the percentage of the monthly budget already used, which the
     * caller computes. Bands are tested from the top: above 90 is a warning, 71 to 90 is a
     * caution, and 70 or below, including 0 and negative values, is praise. Boundaries are strict,
     * so 90 falls in the caution band and 70 in the praise band. Only Bhojpuri, Maithili, Magahi
     * and Hindi have their own text; every other language gets the English message.
     */
    fun getRegionalBudgetAdvice(percentage: Int, language: IndianLanguage): String {
        return when {
            // Checked first so that any value above 90 never reaches the weaker ">70" branch.
            // Example: 95 gives the warning and never the caution text.
            percentage > 90 -> {
                when (language) {
                    IndianLanguage.BHOJPURI -> "सावधान! रउवा आपन महीना के बजट (90%+) से ढेर खर्चा कर देहनी। आगू के दिनन में हाथ संभाल के खरचा करीं।"
                    IndianLanguage.MAITHILI -> "सतर्क रहू! अहांक बजटक ९०% सं बेसी खर्च भऽ गेल अछि। अगिला दिन सभ में बचत पर ध्यान दिअ।"
                    IndianLanguage.MAGAHI -> "खबरदार! बजट ९०% से पार हो गेलई। अब जरा सोच-समझ के खरचा करा।"
                    IndianLanguage.HINDI -> "सावधान! आप अपने मासिक बजट का 90% से अधिक खर्च कर चुके हैं। आगे के दिनों में अनावश्यक खर्चों से बचें।"
                    else -> "Warning! You have used more than 90% of your monthly budget. Limit non-essential expenses."
                }
            }
            // Reached only when the value is not above 90, so this branch covers exactly 71
            // through 90.
            percentage > 70 -> {
                when (language) {
                    IndianLanguage.BHOJPURI -> "ध्यान दीं: महीना के आधा से बेसी बजट खरचा हो गइल बा। राशन आ जरूरी चीजन के प्राथमिकता दीं।"
                    IndianLanguage.MAITHILI -> "ध्यान राखू: मासिक बजटक ७०% खर्च भऽ गेल। आवश्यक वस्तु पर पहिने खर्च करू।"
                    IndianLanguage.MAGAHI -> "ध्यान रखा: ७०% बजट खर्च हो गेलो हे। जरूरी सामान पर ही पैसा लगावा।"
                    IndianLanguage.HINDI -> "ध्यान दें: आपका 70% से अधिक बजट खर्च हो चुका है। आवश्यक वस्तुओं को प्राथमिकता दें।"
                    else -> "Moderate: Over 70% budget utilized. Prioritize essential household spending."
                }
            }
            else -> {
                // Reached for every value of 70 or less, including 0, negative inputs and any
                // value not matched by the two bands above.
                when (language) {
                    IndianLanguage.BHOJPURI -> "बहुत बढ़िया! रउवा खरचा संतुलित बा आ बचत सही रफ्तार से चल रहल बा।"
                    IndianLanguage.MAITHILI -> "अति उत्तम! अहांक खर्च पूर्णतः नियंत्रण में अछि आ बचत सुरक्षित अछि।"
                    IndianLanguage.MAGAHI -> "बढ़िया बाबु! खर्चा एकदम कंट्रोल में हे आ बचत ठीक-ठाक हो रहल हे।"
                    IndianLanguage.HINDI -> "शानदार! आपका खर्च पूरी तरह नियंत्रण में है और अच्छी बचत हो रही है।"
                    else -> "Great job! Your spending is well within budget with healthy savings rate."
                }
            }
        }
    }
}
