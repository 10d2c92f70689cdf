/*
 * Holds the interface text for seven languages in a table indexed first by language id and then by
 * string id, and wraps text into lines that fit a pixel width. getString asks LanguageStore for
 * the current language on every call, so a change saved through LanguageStore.setLanguage shows on
 * the next lookup and no language state is kept in this class. wrapText measures growing candidate
 * lines with the BitmapFont it is given. It ends a line at each embedded newline, breaks an
 * overlong line at its last whitespace, and hyphenates when no usable space exists. The result is
 * an array of lines in reading order.
 */
import java.util.Vector;

// <editor-fold defaultstate="collapsed" desc="LocalizedStrings class.">
public final class LocalizedStrings
{
    /**
     * The names are in the same order as the rows of stringTable, so a name's index is the
     * language id that LanguageStore saves and getString uses as the row. For example, index 3
     * selects the Russian row and index 6 the Spanish one.
     */
    static final String[] languageNames = {"English", "Polski", "Deutsch", "Русский", "Italiano", "Francais", "Español"};
    /**
     * Each of the seven rows holds 35 entries in the same order, so one string id means the same
     * text in every language. A new string must be added at the same position in every row, or
     * getString will throw for the rows that lack it. Entries 25 to 34 follow a phone keypad:
     * entry 25 + k holds the characters of key k, so entry 27 is "ABC" for key 2 and entry 32 is
     * "PQRS" for key 7. Entry 24 contains the literal text XX:XX in every language.
     */
    private static String[][] stringTable = {{"Press any key", // 0
                                             "Start", // 1
                                             "Help", // 2
                                             "About", // 3
                                             "More Games",
                                             "Quit", // 5
                                             "Language",
                                             "Fake a Call\n\n© 2009 Example Studio Ltd\nAll rights reserved\n\nQuestions or problems?\nhelp@studio.example\nwww.studio.example\n\nSample Street 1\n00000 Sample City\nGermany", // 7 ABOUT_TEXT
                                              "Have you ever been in a boring meeting or on a terrible date and you were wondering how to get out? Now you don’t have to wonder any more. \n\nAll you have to do is to choose start in the main menu, insert the fake caller's name, set the time when your phone should ring and choose a ringtone and then when your phone rings pretend it is a very important call and leave immediately.  This simple but innovative application puts an end to boredom and wasting time.\n\nPlease note that you can test the ringtone before choosing it by pressing 5 or joystick!\n\nControls\n\nUse 2 and 8 keys or your joystick to navigate and 5 or joystick to execute", // 8 GAME_INSTRUCTIONS
                                             "Caller's Name", // 9 CALLER_NAME
                                             "Set Time of Day", // 10 TIME_OF_THE_DAY
                                             "Number (Optional)", // 11 NUMBER
                                             "sec.", // 12 SEC_S
                                             "min.", // 13 MIN_S
                                             "iPhone", // 14 RINGTONE_1
                                             "Old Phone", // 15 RINGTONE_2
                                             "Old Phone 2", // 16 RINGTONE_3
                                             "Office Phone", // 17 RINGTONE_4
                                             "Test", // 18 TEST
                                             "Stop", // 19 STOP
                                             "Answer", // 20 ANSWER
                                             "Busy", // 21 BUSY
                                             "Please enter the caller's name", //22 TYPE_A_NAME
                                             "Edit", // 23 EDIT
                                             "Fake a Call is now activated! Your rescue call will go off in XX:XX Minutes! Hide your phone and act surprised when it rings. After that it's all up to you! Good luck!", // 24 FINAL_MESSAGE
                                             "0", // 25
                                             " 1.,-+*/=", // 26
                                             "ABC", // 27
                                             "DEF", // 28
                                             "GHI", // 29
                                             "JKL", // 30
                                             "MNO", // 31
                                             "PQRS", // 32
                                             "TUV", // 33
                                             "WXYZ"}, // 34

        {"Wciśnij dowolny klawisz", "Start", "Pomoc", "O Grze", "Więcej Gier", "Wyjście", "Język", "Fałszywy Telefon\n\n© 2009 Example Studio Ltd\nWszelkie Prawa Zastrzeżone\n\nPytania lub problemy? help@studio.example www.studio.example\n\nSample Street 1 00000 Sample City Niemcy ", "Czy byłeś kiedyś na nudnym spotkaniu lub beznadziejnej randce i zastanawiałeś się jak się wyrwać? Już nie musisz się zastanawiać!\n\nDzięki tej aplikacji wystarczy, że wybierzesz start w menu oraz podasz kto i o której ma do ciebie 'zadzwonić' a telefon o określonym czasie zadzwoni i będziesz mógł się wymknąć pod pretekstem sprawy nie cierpiącej zwłoki!\n\nFałszywy Telefon daje nawet możliwość wybrania dzwonka. Aby odsłuchać go przed wyborem wybierz 5 lub wciśnij joystick.\n\nSterowanie\n\nUżyj klawiszy 2 i 8 lub joysticka aby sterować. Wciśnij klawisz 5 lub joystick aby zatwierdzić.", "Imię dzwoniącego", "Ustal Godzinę", "Numer (opcjonalnie)", "sek.", "min.", "iPhone", "Stary Telefon", "Stary Telefon 2", "Telefon Biurowy", "Test", "Stop", "Odbierz", "Zajęte", "Proszę wpisać imię dzwoniącego", "Edycja", "Fałszywy Telefon jest aktywny. Twój ratunek zbliża się za XX:XX minut! Schowaj teraz Twój telefon i udaj zaskoczenie kiedy zadzwoni. Później wszystko należy do Ciebie! Powodzenia!", "0", " 1.,-+*/=", "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ",},

        {/* 0 */ "Beliebige Taste drücken", // 0
         /* 1 */ "Start", // 1
         /* 2 */ "Hilfe", // 2
         /* 3 */ "Impressum", // 3
                 "Mehr Spiele",
         /* 5 */ "Beenden", // 5
                 "Sprache auswählen",
         /* 7 */ "Fake a Call\n\n© 2009 Example Studio Ltd\nAll rights reserved\n\nFragen oder Probleme?\nhelp@studio.example\nwww.studio.example\n\nSample Street 1\n00000 Sample City\nGermany", // 7 ABOUT_TEXT
         /* 8 */ "Wieder ein langweiliges Treffen bzw. Date aus dem es kein Entkommen gibt? Wir haben die Lösung! Hol dir den  genialen Anrufsimulator! Er rettet dich aus jeder Situation!\n\nTrag einfach einen Namen, eine beliebige Rufnummer und die Zeit ein, wann dein Handy klingeln soll! Danach liegt es an dir! Noch nie war Lügen so einfach! Hol dir jetzt den Anruf-Simulator!\n\nHinweis: Vor dem wählen eines Ringtones, kannst du jeden mit der Taste 5 oder deinem Joystick testen!\n\nSteuerung\nNutze die Tasten 2 und 8 oder den Joystick um zu navigieren und auszuwählen.\n", // 8 GAME_INSTRUCTIONS
         /* 9 */ "Name des Anrufers", // 9 CALLER_NAME
         /* 10 */ "Uhrzeit bestimmen", // 10 TIME_OF_THE_DAY
         /* 11 */ "Nummer (optional)", // 11 NUMBER
         /* 12 */ "Sek.", // 12 SEC_S
         /* 13 */ "Min.", // 13 MIN_S
         /* 14 */ "iPhone", // 14 RINGTONE_1
         /* 15 */ "Altes Telefon", // 15 RINGTONE_2
         /* 16 */ "Altes Telefon 2", // 16 RINGTONE_3
         /* 17 */ "Büro Telefon", // 17 RINGTONE_4
         /* 18 */ "Testen", // 18 TEST
         /* 19 */ "Stop", // 19 STOP
         /* 20 */ "Annehmen", // 20 ANSWER
         /* 21 */ "Besetzt", // 21 BUSY
         /* 22 */ "Bitte Name des Anrufers eingeben", //22 TYPE_A_NAME
         /* 23 */ "Editieren", // 23 EDIT
         /* 24 */ "Der Anruf-Simulator ist aktiviert! Rettung naht in XX:XX Minuten! Halte dein Handy versteckt und tue überrascht, wenn es klingelt. Danach liegt es an dir! Viel Glück!", // 24 FINAL_MESSAGE
         /* 25 */ "0", // 25
         /* 26 */ " 1.,-+*/=", // 26
         /* 27 */ "ABC", // 27
         /* 28 */ "DEF", // 28
         /* 29 */ "GHI", // 29
         /* 30 */ "JKL", // 30
         /* 31 */ "MNO", // 31
         /* 32 */ "PQRS", // 32
         /* 33 */ "TUV", // 33
         /* 34 */ "WXYZ" // 34
        },
        {// 0
         "Нажми любую клавишу",
         // 1
          "Старт",
         // 2
          "Помощь",
         // 3
          "Об игре",
          "Больше игр...",
         // 5
          "Выход",
          "Язык",
         // 7 ABOUT_TEXT
         "Fake a Call\n\nЗвонок-фальшивка  © 2009 Example Studio Ltd All rights reserved  Вопросы или проблемы? help@studio.example www.studio.example  Sample Street 1 00000 Sample City Germany  ",
          // 8 GAME_INSTRUCTIONS
          "Застрял на скучном совещании? А может твое свидание превратилось в страшный сон? Теперь у тебя есть возможность выбраться из \"засады\"!\n\nВсе, что тебе необходимо сделать, это ввести имя \"звонящего\", установить таймер и выбрать рингтон. Как только тебе позвонят по \"очень важному\" делу ты сможешь наконец-то умчаться прочь! С этим простым, но очень полезным приложением тебе больше не придется проходить мучительные пытки скучных совещаний и неудавшихся свиданий.\nУправление\n\nИспользуй клавиши 2 и 8 или джойстик для навигации, а так же 5 или джойстик для подтверждения",
          // 9 CALLER_NAME
          "Имя звонящего",
          // 10 TIME_OF_THE_DAY
          "Установи время",
          // 11 NUMBER
          "Номер (опционально)",
          // 12 SEC_S
          "Сек.",
          // 13 MIN_S
          "Мин.",
          // 14 RINGTONE_1
          "iPhone",
          // 15 RINGTONE_2
          "Старый телефон",
          // 16 RINGTONE_3
          "Старый телефон 2",
          // 17 RINGTONE_4
          "Офисный телефон",
          // 18 TEST
          "Тест",
          // 19 STOP
          "Стоп",
          // 20 ANSWER
          "Ответ",
          // 21 BUSY
          "Занято",
          //22 TYPE_A_NAME
          "Введите имя звонящего",
          // 23 EDIT
          "Исправить",
          // 24 FINAL_MESSAGE
          "Приложение готово к использованию! Твое высвобождение произойдет через XX:XX минут! Спрячь свой телефон и сыграй удивление как только увидишь кто тебе звонит! Все в твоих руках! Удачи! ",
          // 25
          "0",
          // 26
          " 1.,-+*/=",
          // 27
          "ABC",
          // 28
          "DEF",
          // 29
          "GHI",
          // 30
          "JKL",
          // 31
          "MNO",
          // 32
          "PQRS",
          // 33
          "TUV",
          // 34
          "WXYZ",
        },
        {
        /* 0 */ "Premere qualsiasi tasto",
        /* 1 */ "Inizia",
        /* 2 */ "Aiuto",
        /* 3 */ "Informazioni",
		"Altri giochi",
        /* 5 */ "Uscita",
		"Idioma",
        /* 7 */ "Chiamata Finta\n\n© 2009 Example Studio Ltd\nTutti i diritti riservati\n\nDomande o problemi?\nhelp@studio.example\nwww.studio.example\n\nSample Street 1\n00000 Sample City\nGermania",
        /* 8 */ "Ti è mai successo di essere in una riunione noiosa o in un incontro terribile, e di ritrovarti a immaginare il modo migliore per andare via?Adesso non devi più immaginare.   Basta scegliere Inizia dal menu principale, inserire un nome finto, impostare l'ora in cui il telefono deve squillare e la suoneria da usare, e poi, quando il telefono squilla, fare finta che sia una chiamata molto importante e andare via subito! Quest'applicazione semplice ma innovativa mette un punto finale alla noia e alla perdita di tempo.  Ricordati che puoi provare la suoneria prima di scegliere, premendo 5 oppure joystick!\n\nControlli\n\nUsa i tasti 2 e 8 oppure il tuo joystick per navigare e 5 oppure joystick per eseguire.",
        /* 9 */ "Nome finto (chi chiama)",
        /* 10 */ "Imposta ora del giorno",
        /* 11 */ "Numero (opzionale)",
        /* 12 */ "secondi",
        /* 13 */ "minuti",
        /* 14 */ "iPhone",
        /* 15 */ "Vecchio telefono",
        /* 16 */ "Vecchio telefono 2",
        /* 17 */ "Telefono Ufficio",
        /* 18 */ "Prova",
        /* 19 */ "Ferma",
        /* 20 */ "Risponde",
        /* 21 */ "Occupato",
        /* 22 */ "Immettere il nome della persona che chiama",
        /* 23 */ "Modifica",
        /* 24 */ "La chiamata finta è ora attiva! La tua chiamata di salvataggio arriverà tra XX:XX minuti! Nascondi il telefono e fingi sorpresa quando squilla. Dopo tocca a te! Buona fortuna!",
        /* 25 */ "0",
        /* 26 */ " 1.,-+*/=",
        /* 27 */ "ABC",
        /* 28 */ "DEF",
        /* 29 */ "GHI",
        /* 30 */ "JKL",
        /* 31 */ "MNO",
        /* 32 */ "PQRS",
        /* 33 */ "TUV",
        /* 34 */ "WXYZ",
        },
        {
        /* 0 */ "Appuyer sur une touche",
        /* 1 */ "Démarrer",
        /* 2 */ "Aide",
        /* 3 */ "A propos de",
        "Plus de jeux",
        /* 5 */ "Sortir",
		"Langue",
        /* 7 */ "L´appel ficitf\n\n© 2009 Example Studio Ltd\nAll rights reserved\n\nQuestions, problèmes ? help@studio.example\n\nSample Street 1\n00000 Sample City\nGermany",
        /* 8 */ "Vous est-il déjà arrivé de vous retrouver dans une réunion terriblement ennuyeuse ou dans un rendez-vous embarassant à tel point que vous ne pensez qu´au moyen de vous en sortir? Il existe maintnenant une solution à ce problème.\n\nTout ce que vous avez à faire est de vous rendre dans le menu principal, choisir un contact pour un appel ficitf, choisir l´heure et le type de sonnerie. Lorsque votre téléphone sonnera, prétextez que c´est important et que vous devez immédiatemment partir. Cette application simple et innovatrice vous sauvera de tous les moments ennuyeux.\n\nNotez que vous pouvez tester la sonnerie de téléphone avant de la choisir en appuyant sur 5 ou sur le joystick.\n\nCommande\n\nUtilisez les touches 2 et 8 ou bien le joystick pour naviguer et la touche 5 ou le joystick pour confirmer.",
        /* 9 */ "Nom du contact appelant",
        /* 10 */ "Insérez l´heure de l´appel",
        /* 11 */ "Numéro (facultatif))",
        /* 12 */ "sec.",
        /* 13 */ "min.",
        /* 14 */ "iPhone",
        /* 15 */ "Vieux téléphone",
        /* 16 */ "Vieux téléphone 2",
        /* 17 */ "Téléphone de bureau",
        /* 18 */ "Test",
        /* 19 */ "Stop",
        /* 20 */ "Répondre",
        /* 21 */ "Occupé",
        /* 22 */ "Entrer le nom du contact appelant",
        /* 23 */ "Ecrire ",
        /* 24 */ "L´appel fictif est maintenant activé! Votre appel salvateur interviendra dans XX:XX minutes! Cachez votre téléphone et feintez la surprise quand il sonnera! Bonne chance!",
        /* 25 */ "0",
        /* 26 */ " 1.,-+*/=",
        /* 27 */ "ABC",
        /* 28 */ "DEF",
        /* 29 */ "GHI",
        /* 30 */ "JKL",
        /* 31 */ "MNO",
        /* 32 */ "PQRS",
        /* 33 */ "TUV",
        /* 34 */ "WXYZ",
        
        },
        {
        /* 0 */ "Presione cualquier tecla",
        /* 1 */ "Iniciar",
        /* 2 */ "Ayuda",
        /* 3 */ "Acerca det",
		"Más juegos",
        /* 5 */ "Salir",
		"Idioma",
        /* 7 */ "Fake a Call\n\n© 2009 Example Studio Ltd\nAll rights reserved\n\nPreguntas, problemas?\nhelp@studio.example\nwww.studio.example\n\nSample Street 1\n00000 Sample City\nAlemania",
        /* 8 */ "Has estado alguna vez en alguna reunión aburrida o en una cita terrible y te has preguntado como salir de alli? Ahora ya no tienes que preocuparte mas.\n\nTodo lo que tienes que hacer es seleccionar Iniciar en en menú principal, ingresar un nombre irreal, ajustar el tiempo en el cual tú telefono tiene que sonar pretendiendo que que es una llamada muy importante y debes irte inmediátamente. Esta aplicación simple pero innovativa pone a fin el aburrimiento y la perdida de tiempo.\n\nPuedes probar el ringtone antes de escogerlo aplastando la tecla 5 o el Joystick.\n\nControles\n\nUse 2 y 8 o tu Joystick para navegar y 5 o el joystick para ejecutar.",
        /* 9 */ "Nombre de quien llama",
        /* 10 */ "Selecciona la hora",
        /* 11 */ "Número (Opcional)",
        /* 12 */ "sec.",
        /* 13 */ "min.",
        /* 14 */ "iPhone",
        /* 15 */ "Teléfono viejo",
        /* 16 */ "Teléfono viejo 2",
        /* 17 */ "Oficina",
        /* 18 */ "Prueba",
        /* 19 */ "Parar",
        /* 20 */ "Contestar",
        /* 21 */ "Ocupado",
        /* 22 */ "Ingresar el nombre de la persona que llama ",
        /* 23 */ "Editar ",
        /* 24 */ "Fake a Call está activada! Tu llamada de rescate se activará en XX:XX minutos! Esocnde tu teléfono y reacciona como estar sorprendido cuando este suene. Después de esto te puedes ir! Buena suerte!",
        /* 25 */ "0",
        /* 26 */ " 1.,-+*/=",
        /* 27 */ "ABC",
        /* 28 */ "DEF",
        /* 29 */ "GHI",
        /* 30 */ "JKL",
        /* 31 */ "MNO",
        /* 32 */ "PQRS",
        /* 33 */ "TUV",
        /* 34 */ "WXYZ",
        
        },
    };

    /**
     * Returns the string with the given index in the current language.
     * @return String to be displayed.
     */
    public static String getString(int stringID)
    {
        // The current language id selects the row and stringID selects the column. A language id
        // outside 0..6 or a stringID outside 0..34 throws ArrayIndexOutOfBoundsException. If
        // LanguageStore's static setup fails, its language field keeps its default of 0, and
        // lookups return English.
        return stringTable[LanguageStore.getLanguage()][stringID];
    }

    /**
     * Returns an array of Strings that best fits the specified width when using the specified font.
     * Wordwrap is done by words.
     * @param text The text to wrap.
     * @param font The font to use when drawing the (wrapped) text.
     * @param width The width the text has to fit.
     * @return An Array of Strings (lines) that fit in the specified width.
     */
    public static String[] wrapText(String text, BitmapFont font, int width)
    {
        // A null text yields an empty array instead of an exception, so a caller can loop over the
        // result without checking it first.
        if (text == null)
        {
            // A zero-length array means zero lines to draw.
            return new String[0];
        }
        // Collects the finished lines in order. Their count is only known once the whole text has
        // been scanned.
        Vector vec = new Vector();
        // position is the index of the next unread character of text, and it only moves forward.
        // str is the line being built and not yet emitted.
        int position = 0;
        String str = "";
        // Each pass emits at most one width-limited line. Lines ended by newlines are emitted
        // inside the inner loop as they are met.
        while (position < text.length())
        {
            // Characters are appended while str still measures below width. When the loop stops
            // because of the width, str therefore ends with the character that reached or crossed
            // the limit, and the break search below cuts it back. Example with 10 px per character
            // and width 40: for "ab cd", the loop stops after "ab c" at 40 px, with position at 4.
            while (font.stringWidth(str) < width
                    && position < text.length())
            {
                // The post-increment consumes the character before it is tested, so a newline is
                // used up and never copied into any line.
                char cChar = text.charAt(position++);
                // A newline ends the current line at once without measuring it. "A\n\nB" therefore
                // gives "A", then an empty line, and the scan continues with "B". Consecutive
                // newlines become blank spacer lines in the output.
                if (cChar == '\n')
                {
                    // The width of str is reset along with it, so the next line is measured from
                    // nothing.
                    vec.addElement(str);
                    str = "";
                }
                else
                {
                    // Builds the line one character at a time so that the width check above can
                    // stop as soon as the limit is reached.
                    str = str + cChar;
                }
            }
            // When the text is used up, the pending str is not split here. The code after the loop
            // adds it as the last line, even if it measured at or above width.
            if (position == text.length())
            { // reached the end of the text
                // Leaves the outer loop with the remaining characters still in str.
                break;
            }
            // Starts at the last character and scans backward for a space, newline, carriage
            // return or tab. breakAt ends at -1 when str has none.
            int breakAt = str.length() - 1;
            // The four characters tested here are the only ones treated as break points.
            // Punctuation such as '-' or '/' never splits a line.
            while (breakAt >= 0
                    && str.charAt(breakAt) != ' '
                    && str.charAt(breakAt) != '\n'
                    && str.charAt(breakAt) != '\r'
                    && str.charAt(breakAt) != '\t')
            {
                // Each step moves the candidate break one character to the left.
                breakAt--;
            }
            // breakAt > 0 means whitespace after the first character. Whitespace only at index 0
            // is handled like no whitespace, which sends the line to the hyphen branch.
            if (breakAt > 0)
            {
                // The emitted line stops just before the whitespace, so it never ends with a
                // space.
                vec.addElement(str.substring(0, breakAt));
                // The part from the whitespace on is trimmed and carried forward as the start of
                // the next line, where it is measured again with more characters. Continuing the
                // trace: breakAt is 2, "ab" is emitted, str becomes "c", and the inner loop
                // resumes at position 4 with "d".
                str = str.substring(breakAt).trim();
            }
            else
            {
                // With no usable whitespace, the last two characters are cut off and a hyphen
                // marks the break. For a measured word "abcdefgh", the line "abcdef-" is emitted.
                vec.addElement(str.substring(0, str.length() - 2) + '-');
                // The two characters that were cut off become the start of the next line, so "gh"
                // is carried forward. No character is lost, but the word now spans two lines.
                str = str.substring(str.length() - 2, str.length());
            }
        }
        // Adds whatever is still pending: the tail after the last break, or the text after the
        // final newline. A text that ends in "\n" leaves str empty, so no trailing blank line is
        // added.
        if (str.length() > 0)
        {
            // This is the only place where the text's final line is emitted.
            vec.addElement(str);
        }

        // The array is sized to the collected lines, so its length is the number of lines to draw.
        String[] ret = new String[vec.size()];
        // Copies the lines in the order they were added, which keeps the text's reading order.
        for (int i = 0; i < vec.size(); i++)
        {
            // The cast is needed because Vector stores Object elements. Only Strings are ever
            // added above.
            ret[i] = (String) vec.elementAt(i);
        }
        // The returned lines contain no newline characters, so each one can be drawn as a single
        // row.
        return ret;
    }
}// </editor-fold>
